/*
 * Describes one update entry, with most constructor arguments copied into public fields. The extra
 * field is built in the constructor from the extra title and summary and points back to this
 * object, so it is non-null right after construction; owner is the passed-in UpdateManager.
 */
package com.tencent.qlauncher.preference;

public final class UpdateInfo {
	
	public int id;
	public int type;
	public String name;
	public String url;
	public String md5;
	public String date;
	public String description;
	public String packageName;
	public String versionName;
	public UpdateExtra extra;
	final UpdateManager owner;

    public UpdateInfo(UpdateManager updateManager, int id, int type, String name, String url, String md5, String date, String description, String packageName, String versionName, String extraTitle, String extraSummary) {
        owner = updateManager;
        this.id = id;
        this.type = type;
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.date = date;
        this.description = description;
        this.packageName = packageName;
        this.versionName = versionName;
        this.extra = new UpdateExtra(this, extraTitle, extraSummary);
    }
}
