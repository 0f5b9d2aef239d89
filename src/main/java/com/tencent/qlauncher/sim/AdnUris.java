/*
 * Holds one shared content URI for the icc provider's adn table, parsed once when the class loads.
 */
package com.tencent.qlauncher.sim;

import android.net.Uri;

public final class AdnUris {
    public static final Uri ADN_URI = Uri.parse("content://icc/adn");
}
