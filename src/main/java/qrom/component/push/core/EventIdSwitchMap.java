/*
 * Lookup table from each EventConstans.ID ordinal to a case number from 1 to 5, used to switch on
 * event ids; any id not listed here keeps the default 0.
 */
package qrom.component.push.core;

import qrom.component.push.base.events.EventConstans;

final class EventIdSwitchMap {

	/**
	 * Sized to the enum's constant count, so every ordinal is a valid index.
	 */
	static final int[] $SwitchMap$qrom$component$push$base$events$EventConstans$ID = new int[EventConstans.ID.values().length];

	static {
		// Each assignment has its own try, so if the enum at run time lacks a constant, its
		// NoSuchFieldError is dropped and the remaining slots are still filled.
		try {
			$SwitchMap$qrom$component$push$base$events$EventConstans$ID[EventConstans.ID.EVENT_SYSNET_CONNECTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$qrom$component$push$base$events$EventConstans$ID[EventConstans.ID.EVENT_REFRESH_PUSH_STATUS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$qrom$component$push$base$events$EventConstans$ID[EventConstans.ID.EVENT_SCREEN_ON.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$qrom$component$push$base$events$EventConstans$ID[EventConstans.ID.EVENT_SEND_EXEC_RESULT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$qrom$component$push$base$events$EventConstans$ID[EventConstans.ID.EVENT_UPDATE_GUID.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
