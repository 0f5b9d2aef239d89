package qrom.component.push.base.utils;

/**
 * Constants of the TCM push SDK.
 */
public final class TmsConstant {
	/**
	 * How the SDK runs: the ordinal travels in broadcasts ("tcmMode"), so the order is fixed.
	 */
	public enum eTCMMode {
		UnKnown, RomIntegration, StandAlone, StandAlone_NoPush, Framework
	}

	private TmsConstant() {
	}
}
