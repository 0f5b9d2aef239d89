package com.tencent.qube.view;

import android.content.Context;

/**
 * The view that holds the text-selection layer (QubeWebSelectionView): its size for the magnifier,
 * and the calls that set the layer up and clear a selection.
 */
public interface SelectionHost {
    Context getContext();

    int getHostWidth();

    int getHostHeight();

    void ensureInitialized();

    void clearSelection();
}
