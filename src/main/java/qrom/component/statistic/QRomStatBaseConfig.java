package qrom.component.statistic;

/**
 * Base of the app's statistic config (qrom.component.config.QRomStatConfig): the package name the
 * app's statistics are kept under.
 */
public abstract class QRomStatBaseConfig {
    public abstract String getAppPackageName();
}
