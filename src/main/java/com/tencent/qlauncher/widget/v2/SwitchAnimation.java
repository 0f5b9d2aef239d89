/*
 * Animation that changes nothing in the Transformation. Instead it interpolates a float between
 * two endpoints and exposes that value through getCurrentValue.
 */
package com.tencent.qlauncher.widget.v2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SwitchAnimation extends Animation {
    private float fromValue;
    private float toValue;
    private float currentValue;
    final SwitchV2 switchView;

    SwitchAnimation(SwitchV2 switchView) {
        this.switchView = switchView;
        fromValue = 0.0F;
        toValue = 0.0F;
        currentValue = 0.0F;
    }

    /**
     * currentValue is reset to the start, so a read before the first frame gets fromValue.
     */
    public final void setRange(float fromValue, float toValue) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.currentValue = fromValue;
    }

    public final float getCurrentValue() {
        return this.currentValue;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: from 0 to 40 at interpolated time 0.25 gives 10.
        this.currentValue = (this.fromValue + interpolatedTime * (this.toValue - this.fromValue));
    }
}
