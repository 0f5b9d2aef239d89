/*
 * A HashSet pre-filled by its instance initializer with four fixed package names.
 */
package com.tencent.qlauncher.home;

import java.util.HashSet;

final class SimCardPackageSet extends HashSet
{
    {
        this.add("com.android.stk");
        this.add("com.android.stk1");
        this.add("com.android.stk2");
        this.add("com.mediatek.StkSelection");
    }
}
