package com.tencent.qlauncher.appstore.item;

import OPT.AppSimpleInfo;
import OPT.GroupInfo;
import OPT.TopicInfo;

public final class AppItem {
	/**
	 * 1 = update available, 2 = installed
	 */
	public byte state = 0;

	public AppSimpleInfo simpleInfo;
	
	public ItemDisplayInfo displayInfo;
	public DownloadState downloadState = new DownloadState();

	public GroupInfo groupInfo;
	public TopicInfo topicInfo;
	
	/**
	 * The same object counts as equal at once. Otherwise both must be AppItem, and the first
	 * identity pair present on both sides decides: package name, group id, topic id, then display
	 * package name. With no shared pair the result is false.
	 */
	@Override
	public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            if (this == o) {
                ret = true;
            } else if (getClass() == o.getClass()) {
                AppItem item = (AppItem) o;
                if (simpleInfo != null && item.simpleInfo != null) {
                    ret = simpleInfo.sPkgName.equals(item.simpleInfo.sPkgName);
                } else if (groupInfo != null && item.groupInfo != null) {
                    ret = groupInfo.sGroupId.equals(item.groupInfo.sGroupId);
                } else if (topicInfo != null && item.topicInfo != null) {
                    ret = topicInfo.sTopicId.equals(item.topicInfo.sTopicId);
                } else if (displayInfo != null && item.displayInfo != null) {
                    ret = displayInfo.apkInfo.packageName.equals(item.displayInfo.apkInfo.packageName);
                }
            }
        }
        return ret;
	}

	/**
	 * Hashes the first identity key present, in the order equals reads them. Every item holds one
	 * of the four, so items that equals matches hash alike.
	 */
	@Override
	public final int hashCode() {
		String key = null;
		if (simpleInfo != null) {
			key = simpleInfo.sPkgName;
		} else if (groupInfo != null) {
			key = groupInfo.sGroupId;
		} else if (topicInfo != null) {
			key = topicInfo.sTopicId;
		} else if (displayInfo != null) {
			key = displayInfo.apkInfo.packageName;
		}
		return key != null ? key.hashCode() : 0;
	}
}
