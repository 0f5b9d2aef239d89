package com.tencent.settings.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Backs the NumberPicker$Formatter proxy of the reflective path: format(int) gives the same
 * two-digit text as NumberPickerFormatter; Object's methods run on this handler.
 */
final class FormatterProxyHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("format".equals(method.getName()) && args != null && args.length == 1) {
            return String.format(Locale.US, "%02d", ((Integer) args[0]).intValue());
        }
        return method.invoke(this, args);
    }
}
