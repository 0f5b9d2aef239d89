/*
 * Task that gets the download SDK instance, initialises it with the application context, and marks
 * the frame's SDK ready when the state query yields 0.
 */
package com.tencent.qlauncher.search.ui;

final class SdkInitRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    
    SdkInitRunnable(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        this.frame.tmsSdk = com.tencent.tmassistantsdk.openSDK.c.a_3();
        this.frame.tmsSdk.a(this.frame.context.getApplicationContext());
        // Because state starts at 0, the SDK is still marked ready if the state query throws.
        int state = 0;
        try {
            state = this.frame.tmsSdk.a();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (state == 0) {
            SearchSuggestionsFrame.markSdkReady(this.frame, true);
        }
    }
}
