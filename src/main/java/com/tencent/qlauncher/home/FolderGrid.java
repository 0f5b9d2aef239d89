/*
 * Describes which cells of a rowCount-by-columnCount folder preview grid are used, taken from a
 * bit mask. Callers set mask, rowCount and columnCount, then call buildCells. That fills cells
 * keyed by row, then by column, and derives itemCount and maxColumns from them. reset zeroes every
 * value so the same object can be reused.
 */
package com.tencent.qlauncher.home;

import android.util.SparseArray;

import java.util.List;

public final class FolderGrid {
    public SparseArray<SparseArray<FolderCell>> cells; // row+col:cell
    public int columnCount; // max column cell count
    public int rowCount; // max row cell count
    public int maxColumns; // widest row's cell count
    public int mask; // available cell mask
    public int itemCount; // number of usable cells

    public FolderGrid() {
        super();
        this.itemCount = 0;
        this.cells = new SparseArray<SparseArray<FolderCell>>();
        this.mask = 0;
        this.rowCount = 0;
        this.columnCount = 0;
        this.maxColumns = 0;
    }

    /**
     * Each returned index is a bit position counted from the mask's top cell bit; with 3 columns,
     * index 4 becomes row 1, column 1. The cell's index is its order among used cells. A zero
     * rowCount or columnCount yields an empty list, so no division happens.
     */
    public final void buildCells() {
        List<Integer> indices = FolderLayout.getSetBitIndices(mask, rowCount, columnCount);
        // Drops cells left from an earlier build before refilling.
        cells.clear();
        for (int i = 0; i < indices.size(); ++i) {
            int r = indices.get(i) / columnCount;
            int c = indices.get(i) % columnCount;
            SparseArray<FolderCell> row = cells.get(r);
            if (row == null) {
                row = new SparseArray<FolderCell>();
                cells.put(r, row);
            }

            FolderCell cell = new FolderCell();
            cell.column = c;
            cell.row = r;
            cell.index = i;
            row.put(c, cell);
        }
        itemCount = indices.size();
        // The largest number of used cells in any single row, which can be smaller than
        // columnCount.
        maxColumns = maxRowSize(cells);
    }

    /**
     * Returns 0 for a null or empty collection.
     */
    private static int maxRowSize(SparseArray<? extends SparseArray<?>> rowCollection) {
        int max = 0;
        if (rowCollection != null && rowCollection.size() != 0) {
            for (int r = 0; r < rowCollection.size(); ++r) {
                int currentMax = (rowCollection.valueAt(r)).size();
                if (currentMax > max) {
                    max = currentMax;
                }
            }
        }
        return max;
    }

    public final void reset() {
        mask = 0;
        rowCount = 0;
        columnCount = 0;
        itemCount = 0;
        cells.clear();
        maxColumns = 0;
    }
}
