package com.tencent.qlauncher.search.ui;

/**
 * Clears the header when run; does nothing if the view has no header frame.
 */
final class ClearHeaderRunnable implements Runnable
{
    final SearchView view;
    
    ClearHeaderRunnable(final SearchView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (this.view.headerFrame != null) {
            // clearHeader is static; it only runs while a header frame exists
            SearchHeaderFrame.clearHeader();
        }
    }
}
