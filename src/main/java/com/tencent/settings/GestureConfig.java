/*
 * Maps each launcher gesture key to one of six action configs, stores the choice in launcher
 * settings, and sends a triggered gesture to a GestureActionListener. Configs are kept as their
 * persisted text, and GESTURE_CONFIGS fixes their order, so list indexes double as selection
 * positions. Reads go through toCustomGestureKey to find the storage key and fall back to
 * defaultGestureConfig. setGestureConfig reports the choice to statistics before saving it, and
 * onGestureTriggered looks the stored config up again on every call and invokes the matching
 * listener method.
 */
package com.tencent.settings;

import android.text.TextUtils;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public final class GestureConfig {
	/**
	 * Receives the dispatched actions; it is set once in the constructor and used only by
	 * onGestureTriggered.
	 */
	private GestureActionListener actionListener;
	/**
	 * Order matters: index 0 is "gesture_config_none", which indexOfGestureConfig also returns for
	 * unknown text. This is a raw List, so get() returns Object and equals compares it with the
	 * argument.
	 */
	public static final List GESTURE_CONFIGS;

	static {
		GESTURE_CONFIGS = new ArrayList();
		GESTURE_CONFIGS.add("gesture_config_none");
		GESTURE_CONFIGS.add("gesture_config_notification_bar");
		GESTURE_CONFIGS.add("gesture_config_screen_manager");
		GESTURE_CONFIGS.add("gesture_config_edit_mode");
		GESTURE_CONFIGS.add("gesture_config_hide_icon");
		GESTURE_CONFIGS.add("gesture_config_private_folder");
	}

	public GestureConfig(GestureActionListener actionListener) {
		super();
		GestureConfig.this.actionListener = actionListener;
	}

	/**
	 * Linear search of GESTURE_CONFIGS. For example "gesture_config_screen_manager" gives 2, while
	 * null or any unlisted string gives 0, the same as "gesture_config_none".
	 */
	public static int indexOfGestureConfig(String gestureConfig) {
		int i = 0;
		for(int len = GestureConfig.GESTURE_CONFIGS.size(); i < len; ++i) {
			if(GestureConfig.GESTURE_CONFIGS.get(i).equals(gestureConfig)) {
				return i;
			}
		}

		return 0;
	}

	private static String toCustomGestureKey(String keyName) {
		// Each of the six gesture keys gets its own storage key, with "key_custom_gesture_" in
		// place of "key_". Any other name, including null, yields null, which callers treat as not
		// configurable.
		String customKey = "key_upglide".equals(keyName)?"key_custom_gesture_upglide":("key_downglide".equals(keyName)?"key_custom_gesture_downglide":("key_pinch_action_zoom".equals(keyName) ? "key_custom_gesture_pinch_action_zoom":("key_long_click".equals(keyName)?"key_custom_gesture_long_click":("key_double_click".equals(keyName)?"key_custom_gesture_double_click":("key_triple_click".equals(keyName) ? "key_custom_gesture_triple_click":null)))));
		return customKey;
	}

	private static String currentGestureConfig(String keyName) {
		String config = null;
		// A null storage key skips the settings read, so an unknown gesture key returns null
		// instead of a default.
		String customKey = GestureConfig.toCustomGestureKey(keyName);
		if(customKey != null) {
			config = SettingsManager.getInstance().launcherModule.getString(customKey, GestureConfig.defaultGestureConfig(keyName));
		}

		return config;
	}

	public static int getGestureConfigIndex(String keyName) {
		String config = GestureConfig.currentGestureConfig(keyName);
		// The empty check runs after the lookup; for a null or empty key the lookup already
		// returned null, and the index is 0. An unsaved key resolves to its default, so
		// "key_long_click" with nothing stored gives "gesture_config_edit_mode", index 3.
		int index = !TextUtils.isEmpty(keyName)?GestureConfig.indexOfGestureConfig(config):0;
		return index;
	}

	public static void setGestureConfig(String keyName, String gestureConfig) {
		// Reporting happens before validation, so the statistics event fires even when the save
		// below is skipped.
		GestureConfig.reportGestureSelection(keyName, gestureConfig);
		String customKey = GestureConfig.toCustomGestureKey(keyName);
		// Saving needs both a known gesture key and a listed config; anything else is dropped
		// silently.
		if(customKey != null && GestureConfig.GESTURE_CONFIGS.contains(gestureConfig)) {
			SettingsManager.getInstance().launcherModule.putString(customKey, gestureConfig);
		}
	}

	private static void reportGestureSelection(String keyName, String selectedConfig) {
		String eventId = null;
		// Five gesture keys each have a block of six event ids, one per config in GESTURE_CONFIGS
		// order. "key_upglide" has no block, so its selections are saved but never reported, and
		// an unlisted config leaves eventId null.
		if("key_downglide".equals(keyName)) {
			if("gesture_config_none".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_455";
			}
			else if("gesture_config_notification_bar".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_456";
			}
			else if("gesture_config_screen_manager".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_457";
			}
			else if("gesture_config_edit_mode".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_458";
			}
			else if("gesture_config_hide_icon".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_459";
			}
			else if("gesture_config_private_folder".equals(selectedConfig)) {
				eventId = "QLAUNCHER_WIFI_COUNT_460";
			}
		}
		else {
			if("key_pinch_action_zoom".equals(keyName)) {
				if("gesture_config_none".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_461";
				}
				else if("gesture_config_notification_bar".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_462";
				}
				else if("gesture_config_screen_manager".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_463";
				}
				else if("gesture_config_edit_mode".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_464";
				}
				else if("gesture_config_hide_icon".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_465";
				}
				else if("gesture_config_private_folder".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_466";
				}
			}
			else if("key_long_click".equals(keyName)) {
				if("gesture_config_none".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_467";
				}
				else if("gesture_config_notification_bar".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_468";
				}
				else if("gesture_config_screen_manager".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_469";
				}
				else if("gesture_config_edit_mode".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_470";
				}
				else if("gesture_config_hide_icon".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_471";
				}
				else if("gesture_config_private_folder".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_472";
				}
			}
			else if("key_double_click".equals(keyName)) {
				if("gesture_config_none".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_473";
				}
				else if("gesture_config_notification_bar".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_474";
				}
				else if("gesture_config_screen_manager".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_475";
				}
				else if("gesture_config_edit_mode".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_476";
				}
				else if("gesture_config_hide_icon".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_477";
				}
				else if("gesture_config_private_folder".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_478";
				}
			}
			else if("key_triple_click".equals(keyName)) {
				if("gesture_config_none".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_479";
				}
				else if("gesture_config_notification_bar".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_480";
				}
				else if("gesture_config_screen_manager".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_481";
				}
				else if("gesture_config_edit_mode".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_482";
				}
				else if("gesture_config_hide_icon".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_483";
				}
				else if("gesture_config_private_folder".equals(selectedConfig)) {
					eventId = "QLAUNCHER_WIFI_COUNT_484";
				}
			}
		}

		if(eventId != null) {
			StatisticsReporter.report(eventId);
		}
	}

	private static String defaultGestureConfig(String keyName) {
		// Only four keys have a non-empty default; "key_upglide", "key_double_click" and every
		// other name default to "gesture_config_none".
		String config = "key_downglide".equals(keyName)?"gesture_config_notification_bar":("key_pinch_action_zoom".equals(keyName)?"gesture_config_screen_manager":("key_long_click".equals(keyName)?"gesture_config_edit_mode":("key_triple_click".equals(keyName)?"gesture_config_private_folder":"gesture_config_none")));
		return config;
	}

	public static boolean isGestureEnabled() {
		// The default passed for the switch is true.
		return SettingsManager.getInstance().launcherModule.getBoolean("key_gesture_switch", true);
	}

	public final void onGestureTriggered(String keyName) {
		if(GestureConfig.isGestureEnabled()) {
			// The config is read afresh on every trigger, so a change saved through
			// setGestureConfig takes effect on the next gesture.
			String config = GestureConfig.currentGestureConfig(keyName);
			// "gesture_config_none", a null config from an unknown key, or any unlisted text
			// matches no branch and does nothing.
			if("gesture_config_notification_bar".equals(config)) {
				this.actionListener.onNotificationBarGesture();
			}
			else {
				if("gesture_config_screen_manager".equals(config)) {
					this.actionListener.onScreenManagerGesture();
					return;
				}

				if("gesture_config_edit_mode".equals(config)) {
					this.actionListener.onEditModeGesture();
					return;
				}

				if("gesture_config_hide_icon".equals(config)) {
					this.actionListener.onHideIconGesture();
					return;
				}

				if("gesture_config_private_folder".equals(config)) {
					this.actionListener.onPrivateFolderGesture();
					return;
				}
			}

		}
	}
}
