/*
 * Holds only the nested ID enum, whose constants key the listener lists events are grouped by; the
 * private constructor stops the outer holder class from being instantiated.
 */
package qrom.component.push.base.events;

/**
 * Ids of the events the push component dispatches through EventDispatcher.
 */
public final class EventConstans {
	public enum ID {
		EVENT_SYSNET_CONNECTED,
		EVENT_SYSNET_BREAK,
		EVENT_REFRESH_PUSH_STATUS,
		EVENT_SCREEN_ON,
		EVENT_SEND_EXEC_RESULT,
		EVENT_UPDATE_GUID,
		EVENT_UPDATE_IPLIST,
		EVENT_FORCE_RECONN,
		EVENT_CLOSE_LC,
		EVENT_TCMSERVICE_STARTUP,
		EVENT_PUSH_STARTTIME,
		EVENT_PUSH_STATUS,
		EVENT_PUSH_SDK_MODE,
		EVENT_HBMODE_CHANGE,
		EVENT_HBINTERVAL_CHANGE,
		EVENT_IPLIST_TIME_OUT,
		EVENT_SHOW_TOAST
	}

	private EventConstans() {
	}
}
