package com.tencent.yiya.util;

import android.content.Context;

/**
 * The address a picture of an answer is loaded from: one given without its scheme ("//host/...") is
 * read over http.
 */
public final class ImageUrlResolver
{
    private ImageUrlResolver()
    {
    }

    public static String resolveUrl(Context context, String url)
    {
        return url != null && url.startsWith("//") ? "http:" + url : url;
    }
}
