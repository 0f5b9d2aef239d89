/*
 * Base model for items placed on the launcher grid or in a folder: location, span, title and
 * flags, with helpers to copy, place, validate and persist them to ContentValues.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;

public class ItemInfo {
    /**
     * Stays -1 until the item is placed; isInFolder treats any value above 0 as a folder, so both
     * -1 and 0 count as not in a folder.
     */
    public long container = -1L;
    public int cellX = -1;

    public int cellY = -1;

    public int itemType;
    public int minSpanX = 1;

    public int minSpanY = 1;
    public int screen = -1;

    public int spanX = 1;
    public int spanY = 1;

    public CharSequence title;

    /**
     * Stays -1 until assigned; copyFrom does not copy it and toContentValues does not write it.
     */
    public long itemId = -1L;

    public String innerTitle;

    public boolean isDefault = false;

    @Deprecated
    public boolean unableRemove = false;

    public String tags;

    public boolean excludeClassification;

    public String toString() {
        StringBuilder stringbuilder = new StringBuilder(128);
        StringBuilder stringbuilder1 = stringbuilder.append("{").append("id: " + itemId).append(",").append("title: " + title).append(
                ",").append("itemType: " + itemType).append(",");
        stringbuilder = stringbuilder1.append("container: " + container).append(",").append("screen: " + screen).append(",").append(
                "cellX: " + cellX).append(",");
        stringbuilder = stringbuilder.append("cellY: " + cellY).append(",").append("spanX: " + spanX).append(",").append(
                "spanY: " + spanY).append(",");
        stringbuilder = stringbuilder.append("isDefault: " + isDefault).append("}");
        return stringbuilder.toString();
    }

    /**
     * Copies title, placement, span, type and flags, but not itemId or the min spans; subclasses
     * extend this for their own fields.
     */
    public void copyFrom(ItemInfo other) {
        title = other.title;
        innerTitle = other.innerTitle;
        cellX = other.cellX;
        cellY = other.cellY;
        spanX = other.spanX;
        spanY = other.spanY;
        screen = other.screen;
        itemType = other.itemType;
        container = other.container;
        isDefault = other.isDefault;
        unableRemove = other.unableRemove;
        tags = other.tags;
        excludeClassification = other.excludeClassification;
    }

    public final void setLocation(long container, int screen, int cellX, int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.screen = screen;
        this.container = container;
    }

    /**
     * True when the item's whole span lies inside a grid of the given size; on a 4-column grid,
     * cellX 3 with spanX 2 ends at 5, past 4, and fails.
     */
    public final boolean isValidPositionIn(int cellXCount, int cellYCount) {
        return this.cellX >= 0 && this.cellY >= 0 && this.spanX > 0 && this.spanY > 0
                && this.cellX < cellXCount && this.cellY < cellYCount
                && this.cellX + this.spanX <= cellXCount && this.cellY + this.spanY <= cellYCount;
    }

    /**
     * Moves only the position; spans, title and type stay as they are.
     */
    public final void copyLocationFrom(ItemInfo other) {
        cellX = other.cellX;
        cellY = other.cellY;
        screen = other.screen;
        container = other.container;
    }

    public final void unsetLocation() {
        // Sets container, screen and both cells to 0 rather than to their -1 defaults.
        setLocation(0, 0, 0, 0);
    }

    public final boolean isInFolder() {
        return container > 0;
    }

    public void reset() {
    }

    public void toContentValues(ContentValues values) {
        // The title is stored as a plain String, or as null.
        values.put("title", title ==
                null ? null : title.toString());
        values.put("innerTitle", innerTitle);

        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("isDefault", isDefault);
        values.put("unableRemove", unableRemove);
        values.put("tags", tags);
        values.put("excludeClassification", excludeClassification);
    }
}
