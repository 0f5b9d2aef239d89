/*
 * Pairs a ConfigManager with an IpConfigHolder store and a last-update time that starts at zero.
 */
package qrom.component.config2;

import qrom.component.config2.ip.IpConfigHolder;

/**
 * 持有配置及其最后更新时间。
 */
final class ConfigHolder {
    final ConfigManager config;
    IpConfigHolder store;
    long lastUpdate;
    ConfigHolder(ConfigManager config) {
        this.config = config;
        this.lastUpdate = 0;
    }
}
