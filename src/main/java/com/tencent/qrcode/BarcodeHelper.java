/*
 * Decodes QR data from camera frames or image bytes and acts on the text it holds. decodeBitmap
 * downsamples image bytes, and convertToYuv packs pixel ints into a luma plane followed by
 * interleaved chroma. detectBarcode and decodeAndHandle wrap a whole frame in a
 * PlanarYUVLuminanceSource and hand it to QrcodeDecoder. decodeAndHandle then picks a charset with
 * guessCharset, builds the string and passes it through handleResult to dispatchResult.
 * dispatchResult opens a web link directly or sends the text to the search engine URL stored in
 * settings.
 */
package com.tencent.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrcode.charset.CharsetDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import qrom.component.log.QRomLog;

/**
 * 二维码工具类
 */
public final class BarcodeHelper {

    /**
     * Fallback charset for guessCharset, read once from the JVM's file.encoding property when the
     * class loads.
     */
    private static final String defaultCharset;

    static {
        defaultCharset = System.getProperty("file.encoding");
    }

    /**
     * 快速解码
     *
     * @param bytes {@link byte[]} 原始数据
     * @return {@link Bitmap} 返回此原始数据对应的图片
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        if (bytes == null)
            return null;

        // First pass decodes only the bounds, so outWidth and outHeight are filled without
        // allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        MemoryEngine.getInstance().decodeByteArrayWithOptions(bytes, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;

        // Examples: 600x600 gives a sample size of 2, 600x900 and 1000x300 give 4, and 500x300
        // stays at 1 because its height is under 400 and neither side reaches 800.
        opts.inSampleSize = 1;
        if (width >= 400 && width < 800 && height >= 400 && height < 800)
            opts.inSampleSize = 2;
        else if (width >= 800 || height >= 800)
            opts.inSampleSize = 4;
        // Bounds-only mode must be switched off, or the second pass would again return no pixels.
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = MemoryEngine.getInstance().decodeByteArrayWithOptions(bytes, opts);
        return bitmap;
    }

    /**
     * The output holds width*height luma bytes, followed by U,V pairs where each pair covers a 2x2
     * pixel block. Each pixel of a block overwrites the pair, so the last pixel in scan order
     * decides its value. For a 4x4 frame the buffer is 16+8=24 bytes.
     */
    public static byte[] convertToYuv(int[] pixels, int width, int height) {
        int frameSize = width * height;

        int yuvSize = frameSize * 3 / 2;// UV数据各占Y值的1/4
        // Padding keeps the last pair's V index in range for odd sizes. For 3x3: 9*3/2=13, +1 for
        // odd width=14, +2 for the odd last row=16. The highest index written is 9+3+2+1=15.
        if (width % 2 == 1)  // 宽为奇数时多留一个字节
            yuvSize++;
        if (height % 2 == 1) {
            if (width % 2 == 1)
                yuvSize = yuvSize + width / 2 + 1;//yuvSize增加一行uv数据
            else
                yuvSize = yuvSize + width / 2;
        }

        byte[] yuv = new byte[yuvSize];
        int R, G, B, Y, U, V;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // 像素的最低字节按R、最高有效字节按B参与换算
                R = pixels[j * width + i] & 0x000000ff;
                G = (pixels[j * width + i] >> 8) & 0x000000ff;
                B = (pixels[j * width + i] >> 16) & 0x000000ff;
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // Luma is clamped to 16..255 and chroma to 0..255 before the byte cast, so
                // out-of-range sums don't wrap.
                Y = Y < 16 ? 16 : (Y > 255 ? 255 : Y);
                U = U < 0 ? 0 : (U > 255 ? 255 : U);
                V = V < 0 ? 0 : (V > 255 ? 255 : V);
                // 前w*h字节为Y，后面为交错的uv数据,分别为U,V
                yuv[j * width + i] = (byte) Y;
                yuv[frameSize + (j >> 1) * width + (i & ~1) + 0] = (byte) U;
                yuv[frameSize + (j >> 1) * width + (i & ~1) + 1] = (byte) V;
            }
        }
        return yuv;
    }

    /**
     * Only checks whether a code is present, without decoding it, and logs how long detection
     * took. Returns false for null input.
     */
    public static boolean detectBarcode(byte[] src, int width, int height) {
        if (src == null)
            return false;
        PlanarYUVLuminanceSource source = createSource(src, width, height);
        long startTimeMs = System.currentTimeMillis();
        boolean detected = QrcodeDecoder.detect(source.getMatrix(), source.getWidth(), source.getHeight(), 0, "");
        QRomLog.d("QrDebug", "detect barcode in " + (System.currentTimeMillis() - startTimeMs) + " ms");
        return detected;
    }

    /**
     * Returns false for null input, for an empty decode, or when any Exception escapes charset
     * guessing or handling. An OutOfMemoryError during handling is caught and still returns true.
     */
    public static boolean decodeAndHandle(byte[] src, int width, int height, Context context) {
        if (src == null)
            return false;

        PlanarYUVLuminanceSource source = createSource(src, width, height);

        byte[] rawResult = QrcodeDecoder.decode(source.getMatrix(), source.getWidth(), source.getHeight(), 0, "");

        if (rawResult == null || rawResult.length <= 0)
            return false;

        String result = null;
        try {
            String charset = BarcodeHelper.guessCharset(rawResult);
            try {
                result = new String(rawResult, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = null;
            }

            try {
                handleResult(result, source.toBitmap(), context);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 处理扫描结果,拼装字符串,并显示提示信息,调用搜索.
     *
     * @param src     扫描到的原始字符串
     * @param src_bmp 生成的图片
     */
    private static void handleResult(String src, Bitmap src_bmp, Context context) {
        // The text is always wrapped as a QR_CODE result, so ZXing's ResultParser classifies it as
        // a URI, an address book entry or another type.
        ParsedResult rawResult = ResultParser.parseResult(new Result(src, null, null, BarcodeFormat.QR_CODE));

        // With a bitmap, a loading dialog is shown while dispatching. The finally block dismisses
        // it even when dispatchResult throws.
        if (src_bmp == null) {
            dispatchResult(src, rawResult, null, context);
        } else {
            QubeAlertDialogV2 loading = QubeAlertDialogV2.create(context, 32);
            loading.setContentLayout(R.layout.launcher_process_dialog);
            loading.show();
            try {
                dispatchResult(src, rawResult, src_bmp, context);
            } finally {
                loading.dismiss();
            }
        }
    }

    /**
     * The search prefix comes from the launcher settings key searching_engine_url, with a built-in
     * default.
     */
    private static void dispatchResult(String srcText, ParsedResult rawResult, Bitmap scannedImg, Context context) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        String searchingEngineUrl = settingsManager.launcherModule.getString("searching_engine_url", "http://wap.baidu.com/s?word=");

        if (rawResult.getType().equals(ParsedResultType.URI) && rawResult instanceof URIParsedResult) {
            String uri = ((URIParsedResult) rawResult).getURI();
            // 启动URL跳转
            if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("qb://"))) {
                if (!TextUtils.isEmpty(uri))
                    // the scanner's own context: SearchUtils.openUrl starts an activity without NEW_TASK
                    SearchUtils.openUrl(context, uri);
                return;
            }
        } else if (rawResult.getType().equals(ParsedResultType.ADDRESSBOOK) && rawResult instanceof AddressBookParsedResult) {
            AddressBookParsedResult addressBook = (AddressBookParsedResult) rawResult;
            addressBook.getEmails();

            // Takes only the first name, phone, email, URL and address, plus title, org and note.
            // They are concatenated with no separators and searched as one query.
            StringBuilder sb = new StringBuilder();
            sb.append(addressBook.getNames() != null ? addressBook.getNames()[0] : "");
            sb.append(addressBook.getPhoneNumbers() != null ? addressBook.getPhoneNumbers()[0] : "");
            sb.append(addressBook.getEmails() != null ? addressBook.getEmails()[0] : "");
            sb.append(addressBook.getTitle() != null ? addressBook.getTitle() : "");
            sb.append(addressBook.getOrg() != null ? addressBook.getOrg() : "");
            sb.append(addressBook.getNote() != null ? addressBook.getNote() : "");
            sb.append(addressBook.getURLs() != null ? addressBook.getURLs()[0] : "");
            sb.append(addressBook.getAddresses() != null ? addressBook.getAddresses()[0] : "");

            String toSearch = null;
            try {
                toSearch = searchingEngineUrl + URLEncoder.encode(sb.toString(), "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                QRomLog.w("CaptureActivity", uee.getMessage());
            }
            SearchUtils.openUrl(context, toSearch);
            return;
        }

        // 其他情况统一使用浏览器进行搜索
        String displayResult = rawResult.getDisplayResult().toString();
        displayResult = displayResult.trim();
        if (displayResult.toLowerCase().startsWith("kp_"))
            return;

        String toSearch = null;
        try {
            toSearch = searchingEngineUrl + URLEncoder.encode(displayResult, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            QRomLog.w("CaptureActivity", uee.getMessage());
        }
        SearchUtils.openUrl(context, toSearch);
    }

    // 使用整幅数据创建源,不做裁剪
    private static PlanarYUVLuminanceSource createSource(byte[] src, int width, int height) {
        return new PlanarYUVLuminanceSource(src, width, height, 0, 0, width, height, false);
    }

    /**
     * Returns the detector's first candidate unless it is "nomatch", the list is empty, or reading
     * throws IOException. In those cases it falls back to defaultCharset. Every candidate is
     * logged first.
     */
    public static String guessCharset(byte[] bytes) {
        CharsetDetector detector = new CharsetDetector();
        ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
        try {
            String[] proCharset = detector.detect(byteIn);
            for (int i = 0; i < proCharset.length; i++) {
                QRomLog.d("QrDebug", "procharset" + proCharset[i]);
            }
            if (proCharset.length > 0 && !proCharset[0].equals("nomatch")) {
                return proCharset[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultCharset;
    }
}
