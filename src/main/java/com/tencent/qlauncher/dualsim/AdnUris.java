/*
 * Holds the icc adn content URI, parsed once when the class loads.
 */
package com.tencent.qlauncher.dualsim;

import android.net.Uri;

public final class AdnUris {
    public static final Uri adnUri = Uri.parse("content://icc/adn");
}
