/*
 * Contract that DragController hit-tests and notifies: enabled targets get enter, over on each
 * move, then exit, and acceptDrop gates onDrop. The hit rect, screen location, left and top place
 * the hit area on screen.
 */
package com.tencent.qlauncher.drag;

import android.graphics.Rect;

public abstract interface DropTarget {
	public abstract boolean isDropEnabled();

	public abstract void onDragEnter(DragObject dragObject);

	public abstract void onDragOver(DragObject dragObject);

	public abstract void onDragExit(DragObject dragObject);

	public abstract boolean acceptDrop(DragObject dragObject);

	public abstract void onDrop(DragObject dragObject);

	public abstract void getHitRect2(Rect rect);

	public abstract void getLocationOnScreen2(int[] location);

	public abstract int getLeft();

	public abstract int getTop();
}
