package com.tencent.qlauncher.appstore;

/**
 * 应用分类
 */
public final class AppCategoryInfo
{
    /**
     * 分类名
     */
    public String categoryName;
    /**
     * 分类ID
     */
    public String categoryId;
    /**
     * 分类图标URL
     */
    public String categoryIcon;
}
