/*
 * Contract for views that accept dragged items: they report their position, take drag bounds, add
 * or remove the dragged object, report whether a drag is under way, and receive start, move and
 * end callbacks.
 */
package com.tencent.qlauncher.drag;

import android.graphics.Rect;

public interface DragTarget {
	public int getTop();
	public int getLeft();
	public void getLocationInWindow(int[] loc);
	
	public void setDragBounds(Rect bound);
	public boolean removeDragItem(DragObject dragObject);
	public void addDragItem(DragObject dragObject);
	public void onDragStart(DragObject dragObject);
	public void onDragMove(DragObject dragObject);
	public void onDragEnd(DragObject dragObject);
	public boolean isDragging();

}
