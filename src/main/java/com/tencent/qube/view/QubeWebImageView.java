/*
 * Shows a web image inside a frame with a loading bar and text, an error text and an optional
 * mask. setImageUrl shows an error for an invalid URL, shows a bitmap from BitmapFileUtils' cache
 * at once, or else shows the loading views and starts an ImageLoadTask on a thread pool.
 * loadImageFromUrl is a blocking download-and-decode step: it fetches the URL with the WebView's
 * cookies, reads the whole body into memory and decodes a down-sampled RGB_565 bitmap, returning
 * null on any failure.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.QubeLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QubeWebImageView extends RelativeLayout {
    ImageView imageView;
    private View maskView;
    ProgressBar loadingBar;
    TextView loadingText;
    TextView wrongText;
    private String imageUrl;
    /**
     * This is static and shared by every instance. It holds only the most recently decoded bitmap,
     * and the reference is dropped when any instance detaches.
     */
    private static Bitmap cachedBitmap = null;

    public QubeWebImageView(Context context) {
        this(context, null);
    }

    public QubeWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the frame's children directly to this layout; the child
        // fields are looked up in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.browser_web_image_frame, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingBar = (ProgressBar) findViewById(R.id.web_img_loading_anim);
        imageView = (ImageView) findViewById(R.id.web_img);
        maskView = findViewById(R.id.web_img_mask);
        wrongText = (TextView) findViewById(R.id.web_img_wrong);
        loadingText = (TextView) findViewById(R.id.web_img_loading_text);
        // The mask is only switched on here; when the preference is off its visibility stays as
        // the layout defines it.
        if (FloatButtonPrefs.isMaskEnabled(this.getContext())) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (!BitmapFileUtils.isInvalidUrl(this.imageUrl)) {
            Bitmap bitmap = BitmapFileUtils.loadCachedBitmap(this.imageUrl);
            if (bitmap == null) {
                // bitmap is null on this branch, so this clears any image still shown from an
                // earlier URL while the download runs.
                imageView.setImageBitmap(bitmap);
                loadingBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                // The download runs off the UI thread; this method does not hide the loading views
                // again on this branch.
                new ImageLoadTask(this)
                        .executeOnThreadPool(new String[] {
                            this.imageUrl
                        });
            } else {
                loadingBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // An invalid URL shows only the error text and starts no download.
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            wrongText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blocks the calling thread for the whole download, so it must not run on the UI thread, where
     * Android rejects network access. A null URL returns null at once.
     */
    public static Bitmap loadImageFromUrl(String url) {
        URL urlClient;
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;

        byte[] buffer = new byte[4096];
        int length = 0;
        Bitmap bitmap = null;

        if (url == null) {
            return null;
        }

        try {
            // The URL is trimmed for the request, but the cookie lookup below uses the untrimmed
            // string.
            urlClient = new URL(url.trim());
            conn = (HttpURLConnection) urlClient.openConnection();
            conn.setRequestMethod("GET");
            // Sending the cookies the WebView's CookieManager holds for this URL gives the request
            // the same session as the page.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }

            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 4096);
            baos = new ByteArrayOutputStream();

            // The whole body is copied into memory in 4096-byte chunks; its size later picks the
            // sample size.
            while ((length = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
        } catch (Exception e) {
            QubeLog.e("QubeWebImageView", "loadImageFromUrl r/w error " + e.getMessage());
            return null;
        } catch (OutOfMemoryError e2) {
            QubeLog.c("QubeWebImageView", "load image happen OOM " + e2.getMessage());
            System.gc();
            return null;
        } finally {
            // Closing bis also closes the connection's stream. A failure while closing returns
            // null from the finally block, which overrides even a successful read.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                QubeLog.e("QubeWebImageView", "loadImageFromUrl close stream error "
                        + e.getMessage());
                return null;
            }
        }

        byte[] img = baos.toByteArray();
        QubeLog.e("QubeWebImageView", "image length: " + img.length);
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Sample size comes from the compressed byte count, not the pixel size: over 5 MB gives 5,
        // over 1 MB gives 4, else 1. A 3 MB body decodes at sample size 4, so each side is about a
        // quarter of the source.
        if (img.length > 5 * 1024 * 1024) {
            opt.inSampleSize = 5;
        } else if (img.length > 1 * 1024 * 1024) {
            opt.inSampleSize = 4;
        } else {
            opt.inSampleSize = 1;
        }
        // The static reference is cleared before decoding, so a failed or out-of-memory decode
        // leaves it null rather than pointing at an earlier image. decodeByteArray returning null
        // for unreadable data also leaves it null.
        cachedBitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(img, 0, img.length, opt);
            cachedBitmap = bitmap;
        } catch (OutOfMemoryError e) {
            QubeLog.c("QubeWebImageView", "compress image happen OOM " + e.getMessage());
            System.gc();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the shared reference without recycling, since another instance or the cache may
        // still use the bitmap.
        if (cachedBitmap != null) {
            cachedBitmap = null;
            QubeLog.c("QubeWebImageView", "bitmap reference released ");
        }
    }
}
