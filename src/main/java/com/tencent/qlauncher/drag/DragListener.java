package com.tencent.qlauncher.drag;

import java.util.List;

/**
 * Told when a drag starts and ends.
 */
public interface DragListener {
    void onDragStart(DragSource source, List items);

    void onDragEnd();
}
