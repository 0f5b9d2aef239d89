/*
 * Holds a selected index, with -1 for none, and an offset that starts at 0.
 */
package com.tencent.settings.fragment;

final class SelectionState {

    public int index;
    public int offset;

    public SelectionState() {
        super();
        index = -1;
        offset = 0;
    }
}
