package com.tencent.yiya.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an answer's pictures off the main thread: the view shows its placeholder until the picture
 * has come, and keeps it when the picture can't be had.
 */
public final class ImageLoader
{
    private final int placeholder;

    public ImageLoader(int placeholder)
    {
        this.placeholder = placeholder;
    }

    public final void load(final String url, final ImageView view)
    {
        view.setImageResource(placeholder);
        view.setTag(url);
        new Thread("yiya-image")
        {
            @Override
            public void run()
            {
                Bitmap bitmap = null;
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    try
                    {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    finally
                    {
                        in.close();
                        connection.disconnect();
                    }
                }
                catch (Exception e)
                {
                    // the placeholder stays
                }
                final Bitmap loaded = bitmap;
                view.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // a recycled row may show another picture by now
                        if (loaded != null && url.equals(view.getTag()))
                        {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }.start();
    }
}
