package com.tencent.qlauncher.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

/**
 * ContentProvider Helper class.
 */
public final class ContentProviderHelper
{
    /**
     * Resolved by reflection on the first API 16+ query and reused afterwards. Concurrent first
     * calls may each perform the lookup.
     */
    private static Method acquireClientMethod;

    static
    {
        acquireClientMethod = null;
    }

    /**
     * Query the content provider specified by the given Uri.
     *
     * @param context A valid Context.
     * @param contentUri the Uri that represents the target content provider.
     * @param cols Columns to be fetched.
     * @param selection Selection of the query.
     * @param args Arguments of the query.
     * @param orderBy The order in which the resulting cursor should resolved.
     * @return The query result. null is returned if:
     *         - context is null;
     *         - there is no valid content provider client for the target Uri;
     *         - query op error;
     */
    public static Cursor queryProvider(final Context context, final Uri contentUri, final String[] cols, final String selection, final String[] args, final String orderBy)
    {
        Cursor cursor = null;
        if (context != null)
        {
            ContentProviderClient providerClient = null;
            // On API 16+ an unstable client is used, so the death of the provider's process does
            // not kill this process.
            if (Build.VERSION.SDK_INT >= 16) {
                try
                {
                    // The unstable client is looked up by reflection
                    if (acquireClientMethod == null)
                    {
                        ContentProviderHelper.acquireClientMethod = ContentResolver.class.getMethod("acquireUnstableContentProviderClient", Uri.class);
                    }
                    if (ContentProviderHelper.acquireClientMethod != null)
                    {
                        // Any failure in the lookup or the invoke leaves the client null, and the
                        // method returns null without logging.
                        providerClient = (ContentProviderClient) acquireClientMethod.invoke(context.getContentResolver(), contentUri);
                    }
                }
                catch (Throwable t)
                {
                    providerClient = null;
                }
            } else {
                // Below API 16 the stable client is used. It is null when no provider matches the
                // Uri.
                providerClient = context.getContentResolver().acquireContentProviderClient(contentUri);
            }
            if (providerClient != null)
            {
                try
                {
                    // A query failure is logged and yields null. The catch takes any Throwable, so
                    // release always runs once a client was acquired.
                    cursor = providerClient.query(contentUri, cols, selection, args, orderBy);
                }
                catch (Throwable t)
                {
                    cursor = null;
                    QRomLog.e(ContentProviderHelper.class.getSimpleName(), t);
                }
                providerClient.release();
            }
        }
        return cursor;
    }
}
