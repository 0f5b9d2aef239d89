// Stand-in egg plug-in, entry point (built by the pom from stubs/egg into the stand-in server's egg
// file): the class PluginEasterEgg.load looks for, whose getInstance(Context) gives a BeanFactory
// that hands out the plug-in's IEasterEgg.
package com.tencent.qlauncher.easteregg.client;

import android.content.Context;

import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.smtt.export.interfaces.BeanFactory;

public final class EasterEggGlobals implements BeanFactory {
    public static EasterEggGlobals getInstance(Context context) {
        return new EasterEggGlobals();
    }

    @Override
    public Object queryInterface(Class clazz, Object... args) {
        return clazz == IEasterEgg.class ? new GreetingEgg() : null;
    }
}
