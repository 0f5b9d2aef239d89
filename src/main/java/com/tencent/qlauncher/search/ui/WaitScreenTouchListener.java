/*
 * Touch listener for the wait screen that records the gesture's start point and latest move point
 * in fields on the frame. On release it checks the vertical travel: an upward move of more than 50
 * pixels requests fresh hot words and reports a statistic. Every event is consumed.
 */
package com.tencent.qlauncher.search.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.SearchRecommendWordManager;

final class WaitScreenTouchListener implements View.OnTouchListener
{
    final SearchWaitScreenFrame frame;
    
    WaitScreenTouchListener(final SearchWaitScreenFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Raw action codes are used: 0 is down, 2 is move and 1 is up. Any other action, such as
        // cancel, leaves the fields unchanged.
        switch (event.getAction()) {
            case 0: {
                // A new gesture resets the down point and starts the move point at the same place.
                this.frame.downX = event.getX();
                this.frame.downY = event.getY();
                this.frame.moveX = event.getX();
                this.frame.moveY = event.getY();
                break;
            }
            case 2: {
                this.frame.moveX = event.getX();
                this.frame.moveY = event.getY();
                break;
            }
            case 1: {
                // only an upward swipe does anything: it requests new hot words
                if (this.frame.moveY - this.frame.downY > 0.0f && Math.abs(this.frame.moveY - this.frame.downY) > 50.0f) {
                    break;
                }
                // The release position itself is not read; moveY holds the last move event. For
                // example, a down at y=400 and a last move at y=320 give -80, past the threshold,
                // so hot words are requested; a last move at y=370 gives -30 and nothing happens.
                if (this.frame.moveY - this.frame.downY < 0.0f && Math.abs(this.frame.moveY - this.frame.downY) > 50.0f) {
                    SearchRecommendWordManager.getInstance().requestHotWords();
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_654");
                    break;
                }
                if (this.frame.moveX - this.frame.downX > 0.0f && Math.abs(this.frame.moveY - this.frame.downY) > 50.0f) {
                    break;
                }
                if (this.frame.moveX - this.frame.downX < 0.0f) {
                    Math.abs(this.frame.moveY - this.frame.downY);
                    break;
                }
                break;
            }
        }
        return true;
    }
}
