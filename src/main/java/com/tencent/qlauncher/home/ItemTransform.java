package com.tencent.qlauncher.home;

/** Where and how large FolderLayout.drawItem draws one item of a folder preview. */
public final class ItemTransform {
    public float translateX;
    public float translateY;
    public float scale;

    public ItemTransform(float translateX, float translateY, float scale) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
    }
}
