package com.tencent.yiya.manager;

import android.content.Context;

/**
 * The voice message menu's search and secret-word items need the network.
 */
final class VoiceMenuHelper
{
    private VoiceMenuHelper()
    {
    }

    static boolean isOptionEnabled(Context context)
    {
        return NetworkManager.isNetworkAvailable(context);
    }
}
