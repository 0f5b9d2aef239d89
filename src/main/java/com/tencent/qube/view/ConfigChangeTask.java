package com.tencent.qube.view;

import android.graphics.PointF;

import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.FloatButtonPrefs;

/** After a screen change: the float group takes the new screen size and puts its button back in place. */
final class ConfigChangeTask implements Runnable {
    private final QubeWebFloatGroup group;

    ConfigChangeTask(QubeWebFloatGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        ConfigManager.getInstance().refresh();
        group.screenWidth = ConfigManager.getInstance().getScreenWidth();
        group.screenHeight = ConfigManager.getInstance().getContentHeight();
        if (group.floatButton != null) {
            PointF p = FloatButtonPrefs.getPosition(group.getContext());
            group.floatButton.setPosition(p.x * (group.screenWidth - group.buttonSize),
                    p.y * (group.screenHeight - group.buttonSize));
        }
    }
}
