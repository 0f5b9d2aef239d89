/*
 * Callbacks for a loaded list with its count, and for text.
 */
package com.tencent.qlauncher.preference;

import java.util.ArrayList;

public interface FeedbackListener {
    void onListLoaded(ArrayList list, int count);

    void onText(String text);
}
