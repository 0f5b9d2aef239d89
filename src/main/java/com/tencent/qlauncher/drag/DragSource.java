package com.tencent.qlauncher.drag;

import android.view.View;

/**
 * Where a drag starts; told how the drag ended.
 */
public interface DragSource {
    /**
     * @param target the drop target view, null when the drag was aborted
     * @param success whether the target accepted the drop
     * @param clearAll passed from DragController.abortDrag
     */
    void onDrop(View target, DragObject dragObject, boolean success, boolean clearAll);
}
