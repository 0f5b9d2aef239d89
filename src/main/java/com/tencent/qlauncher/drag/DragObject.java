package com.tencent.qlauncher.drag;

import java.util.List;

/**
 * The state of one drag, filled by DragController and handed to the drop targets and the source.
 */
public class DragObject {
    /** Drop point in the current target's coordinates. */
    public int dropX = -1;
    public int dropY = -1;
    /** Where the finger grabbed the dragged view, from its top left. */
    public int offsetX = -1;
    public int offsetY = -1;
    /** Set before the target's accept/drop calls and on an aborted drag. */
    public boolean cancelled = false;
    public boolean dragEnded = false;
    /** The item leaves a folder for the private or delete target. */
    public boolean folderToDelete = false;
    public DragView dragView = null;
    public DragSource dragSource = null;
    /** List of DragItem. */
    public List<DragItem> dragItems = null;
}
