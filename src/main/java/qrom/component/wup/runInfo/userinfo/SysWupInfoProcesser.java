/*
 * Specializes SysWupInfoProcesserBase by supplying its config location and reporting the base
 * class's cached uin.
 */
package qrom.component.wup.runInfo.userinfo;

import android.content.Context;

import qrom.component.wup.util.ConfigPathUtil;

/**
 * SysWupInfoProcesser
 * 同SysWupInfoProcesserBase，配置文件取自 system/lib/framework-tcm/qua_config
 */
public final class SysWupInfoProcesser extends SysWupInfoProcesserBase
{
	public SysWupInfoProcesser() {

		this.logTag = "QRomSysWupInfoProcesser";
	}

	@Override
    public final long getUin() {
		return getCachedUin();
	}

	@Override
	public final String getConfigPath(Context context) {
		// The relative path is resolved by ConfigPathUtil against the given context.
		return ConfigPathUtil.getConfigPath(context, "system/lib/framework-tcm/qua_config");
	}
}
