/*
 * Contract that each vendor-specific dual-SIM backend implements, with every call addressed by
 * slot index. SimManager calls isAvailable(slot) before any other method and supplies defaults
 * when it returns false.
 */
package com.tencent.qlauncher.dualsim;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public interface SimProvider {
    int getSimId(int slot);

    int getSimState(int slot);

    String getIccId(int slot);

    int sendMultipart(int slot, String destination, String serviceCenter,
                      ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents);

    boolean deleteContact(int slot, Context context, String value);

    Uri getUri(int slot);

    boolean isAvailable(int slot);
}
