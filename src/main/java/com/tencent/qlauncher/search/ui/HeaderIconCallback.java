package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.search.util.HeaderIconInfo;
import com.tencent.qlauncher.search.util.HeaderIconListener;

/**
 * Swaps the header icon on each change; info.icon must be a valid drawable resource id.
 */
final class HeaderIconCallback implements HeaderIconListener
{
    final SearchHeaderFrame frame;
    
    HeaderIconCallback(final SearchHeaderFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void onIconChanged(final HeaderIconInfo info) {
        this.frame.engineIcon.setImageResource(info.icon);
    }
}
