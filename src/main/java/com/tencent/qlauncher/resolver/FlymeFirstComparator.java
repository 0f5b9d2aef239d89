/*
 * Orders home activities by trimmed label, placing any activity whose label contains "flyme" in
 * any case ahead of the rest; a null label falls back to the activity class name.
 */
package com.tencent.qlauncher.resolver;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class FlymeFirstComparator implements Comparator<ResolveInfo> {
    private PackageManager packageManager;

    public FlymeFirstComparator(PackageManager pm) {
        this.packageManager = pm;
    }

    @Override
    public final int compare(ResolveInfo aRR, ResolveInfo biR) {
        return compareByLabel(aRR, biR);
    }

    private int compareByLabel(ResolveInfo aRR, ResolveInfo biR) {
        String aStr = aRR.loadLabel(this.packageManager).toString();
        if (aStr == null) {
            aStr = aRR.activityInfo.name;
        }
        String bStr = biR.loadLabel(this.packageManager).toString();
        if(bStr == null) {
            bStr = biR.activityInfo.name;
        }
        
        aStr = aStr.trim();
        bStr = bStr.trim();
        
        // Both arguments are tested for "flyme"; ties fall through to the label order.
        boolean aFlyme = aStr.toLowerCase().contains("flyme");
        boolean bFlyme = bStr.toLowerCase().contains("flyme");
        if (aFlyme != bFlyme) {
            // For example, ("Flyme Home", "Apex") returns -1, and the swapped call returns 1.
            return aFlyme ? -1 : 1;
        }
        // String.compareTo is case-sensitive by UTF-16 code unit, so "Zeta" sorts before "apex".
        return aStr.compareTo(bStr);
    }
}
