package com.tencent.qlauncher.appstore;

/**
 * 应用的Tag
 */
public final class AppTagInfo
{
    /**
     * Tag名称
     */
    public String tagName;
    /**
     * Tag值
     */
    public String tagValue;
}
