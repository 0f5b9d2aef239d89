// Stand-in egg plug-in, the egg: shows its greeting (a string of the plug-in's own resources, on its
// own colour) over the launcher's stage for the seconds it is played, then takes it off and tells
// the launcher it is over.
package com.tencent.qlauncher.easteregg.client;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

final class GreetingEgg implements IEasterEgg, Runnable {
    private static final String PACKAGE = "com.tencent.qlauncher.easteregg.client";
    private Resources res;
    private IEasterEggStage stage;
    private IEasterEggCallback callback;
    private TextView greeting;

    @Override
    public void play(int duration, int weather) {
        FrameLayout frame = stage.getStage();
        greeting = new TextView(frame.getContext());
        greeting.setText(res.getString(res.getIdentifier("egg_greeting", "string", PACKAGE)));
        greeting.setBackgroundColor(res.getColor(res.getIdentifier("egg_colour", "color", PACKAGE)));
        greeting.setGravity(Gravity.CENTER);
        frame.addView(greeting, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        greeting.postDelayed(this, duration * 1000L);
    }

    @Override
    public void run() {
        stop();
    }

    @Override
    public void stop() {
        if (greeting != null) {
            greeting.removeCallbacks(this);
            ((ViewGroup) greeting.getParent()).removeView(greeting);
            greeting = null;
            if (callback != null) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public void setCallback(IEasterEggCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEasterEggStage(IEasterEggStage stage) {
        this.stage = stage;
    }

    @Override
    public void setResource(Resources res) {
        this.res = res;
    }
}
