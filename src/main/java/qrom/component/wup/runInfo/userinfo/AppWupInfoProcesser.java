/*
 * Handles app-level WUP user info via FileWupInfoProcesser with app-specific file names.
 */
package qrom.component.wup.runInfo.userinfo;

/**
 * AppWupInfoProcesser
 * APP WUP相关信息
 */
public final class AppWupInfoProcesser extends FileWupInfoProcesser
{
    public AppWupInfoProcesser() {
        super("wup_user_info_app.inf", "wup_user_app.cache");
        this.logTag = "QAppWupInfoProcesser";
    }

    @Override
	public final long getUin() {
        // Always 0, whatever the files hold.
        return 0;
    }
}
