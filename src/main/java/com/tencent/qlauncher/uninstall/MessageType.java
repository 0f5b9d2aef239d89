/*
 * Handler message kinds. Each is sent as its ordinal in Message.what and decoded back by index.
 */
package com.tencent.qlauncher.uninstall;

enum MessageType {
	Msg_SetUninstallUrl, Msg_Stop
}
