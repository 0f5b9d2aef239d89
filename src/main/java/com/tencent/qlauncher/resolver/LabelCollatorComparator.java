/*
 * Orders home activities by label with a default-locale Collator, except that an activity whose
 * package name contains "yulong" in any case is placed first; the first argument's package is
 * tested before the second's.
 */
package com.tencent.qlauncher.resolver;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

public final class LabelCollatorComparator implements Comparator<ResolveInfo> {
    private final Collator collator;
    private PackageManager packageManager;

    public LabelCollatorComparator(PackageManager pm) {
        this.collator = Collator.getInstance();
        this.packageManager = pm;
        // PRIMARY strength ignores case and accents, so "apex" and "Apex" compare equal and return
        // 0.
        this.collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public final int compare(ResolveInfo aRR, ResolveInfo biR) {
        return compareByLabel(aRR, biR);
    }

    private int compareByLabel(ResolveInfo aRR, ResolveInfo biR) {
        CharSequence ascq = aRR.loadLabel(this.packageManager);
        // A null label falls back to the activity class name, and the same holds for the second
        // argument below.
        if (ascq == null) {
            ascq = aRR.activityInfo.name;
        }
        CharSequence bscq = biR.loadLabel(this.packageManager);
        if (bscq == null) {
            bscq = biR.activityInfo.name;
        }
        
        if (aRR.activityInfo.packageName.toString().toLowerCase().contains("yulong")) {
            return -1;
        }
        
        if (biR.activityInfo.packageName.toString().toLowerCase().contains("yulong")) {
            return 1;
        }
        
        return this.collator.compare(ascq.toString(), bscq.toString());
    }
}
