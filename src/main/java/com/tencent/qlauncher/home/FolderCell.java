/*
 * Holds one used folder-preview cell: its grid column, its row and its order among used cells.
 */
package com.tencent.qlauncher.home;

public final class FolderCell {
    public int column;
    public int row;
    public int index;
}
