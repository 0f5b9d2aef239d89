package com.tencent.qlauncher.appstore;

/**
 * 应用话题实体类
 */
public final class AppTopicInfo
{
    /**
     * 话题名
     */
    public String topicName;
    /**
     * 话题ID
     */
    public String topicId;
    /**
     * 话题列表获取URL
     */
    public String topicUrl;
}
