/*
 * Plain holder pairing a shortcut Intent with an int of flags.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

public final class ShortcutInfoHolder {
    public Intent intent;
    public int flags;
}
