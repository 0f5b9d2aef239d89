/*
 * The base for one output slot of a slot index: it holds the apps, folders, widget items and
 * pending items gathered for the slot, plus the layout last saved. Subclasses decide what counts
 * as empty and how saving writes the contents. getLayout asks tempData to resolve this unit's
 * indices, then steps one cell further with CellLayoutUtils.nextCell only when the unit has data.
 */
package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.List;

abstract class OutputUnit {
    List apps;
    int column;
    List folders;
    int index;
    List pendingItems;
    SlotIndexer tempData;
    final SlotIndexer owner;
    int[] savedData;
    
    List widgetItems;
    
    OutputUnit(SlotIndexer outputCache, SlotIndexer tempData) {
        this.owner = outputCache;
        this.index = -1;
        this.column = 0;
        this.savedData = null;
        this.apps = new ArrayList();
        this.pendingItems = new ArrayList();
        this.widgetItems = new ArrayList();
        this.folders = new ArrayList();
        
        this.tempData = tempData;
    }
    
    /**
     * @return 当前输出单元是否没有数据
     * @category 要求子类必须实现
     */
    abstract boolean isDataEmpty();
    
    /**
     * 保存当前输出单元的输出对象，并返回此对象在布局中的位置信息。
     * 
     * @return the layout for saving itemInfo to db.
     */
    abstract int[] saveData2();
    
    /**
     * 返回当前输出单元在布局中的位置信息；有数据时移动到下一个位置。
     * 
     * @param previousIndex 未使用
     * @return 保存应用信息到数据库时的布局情况
     */
    final int[] getLayout(int[] previousIndex) {
        SlotIndexer tempData2 = this.tempData;
        int[] arrayOfInt = tempData2.resolveIndices(this);
        return (isDataEmpty() ? arrayOfInt : CellLayoutUtils.nextCell(arrayOfInt));
    }
}
