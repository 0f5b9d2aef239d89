/*
 * Converts between tag lists and the stored tag string used for classification, and looks up an
 * item's stored tags by package name or title. A tag list becomes "label;name,value|name|...",
 * which is Base64-encoded, XORed byte by byte with a repeating key and written as comma-separated
 * signed decimals. The result sits in the stored string as a segment "<channel id>-<encoded>:", so
 * one string can hold segments for several channels. extractTags and extractTagInfo reverse this
 * for the current channel's segment. loadCache fills the two lookup caches from
 * LauncherDataHelper, and lookupTitle finds nothing in them until it has.
 */
package com.tencent.qlauncher.preference.classify;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.model.TagInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * 编码及解码标签，应用标签存入数据库，用于智能分类
 */
public final class TagCodec {

    // 标签编码时异或用的密钥
    private static final byte[] key = { 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * encrypt and decrypt cycle through the key by index i % keyLength, so data byte 8 reuses key
     * byte 0.
     */
    private static final int keyLength = key.length;

    /**
     * Only setItems and getItems touch this; no other method here reads it.
     */
    private List items = null;

    /**
     * Maps a trimmed title to its stored tag string. loadCache fills it and clearCache empties it.
     */
    private Map titleTagCache = new HashMap();

    /**
     * Maps a trimmed package name to its stored tag string; lookupTitle reads it before the title
     * cache.
     */
    private Map pkgTagCache = new HashMap();

    /**
     * A value of 1 lets lookupTitle's testApp path use the package cache for every package. Any
     * other value limits that path to packages that AppTagManager lists as non-application
     * packages.
     */
    private int mode = 1;

    private LauncherDataHelper storage = new LauncherDataHelper();

    /**
     * 给标签串加上语言前缀
     */
    public static String addPrefix(String tags) {
        // Empty or null input is returned unchanged, so a null from encrypt stays null rather than
        // becoming a bare prefix.
        if (!TextUtils.isEmpty(tags)) {
            tags = localePrefix() + tags + ":";
        }
        return tags;
    }

    /**
     * 缓存为空时从数据库载入标签缓存
     */
    public final void loadCache() {
        // Both caches are reloaded when either one is null or empty. loadAllTags must return the
        // title map at index 0 and the package map at index 1.
        if (titleTagCache == null || titleTagCache.isEmpty() || pkgTagCache == null
                || pkgTagCache.isEmpty()) {
            List list = storage.loadAllTags();
            titleTagCache = (Map) list.get(0);
            pkgTagCache = (Map) list.get(1);
            QRomLog.trace("app_classify", "mTitleTagCache.size() " + titleTagCache.size()
                    + "  mPkgTagCache.size()" + pkgTagCache.size());
        }

    }

    /**
     * 将标签名和各属性值编码后，写入原标签串中对应渠道前缀的位置
     */
    public static String encodeTags(String label, TagItem[] tagProperties, String originalTags) {
        String prefix = buildPrefix();

        String encodeTag = null;
        // No properties means there is nothing to encode, so null is returned even when
        // originalTags already holds segments.
        if (tagProperties == null || tagProperties.length == 0) {
            return null;
        }

        StringBuffer tagStr = new StringBuffer();
        // Example: label L with properties (a, 1) and (b, empty) builds "L;a,1|b|", and the final
        // "|" is cut off before encryption.
        tagStr.append(label + ";");
        for (int i = 0; i < tagProperties.length; i++) {
            TagItem property = tagProperties[i];

            tagStr.append(property.name);
            if (!TextUtils.isEmpty(property.value)) {
                tagStr.append(",").append(property.value);
            }
            tagStr.append("|");
        }

        encodeTag = TagCodec.encrypt(tagStr.substring(0, tagStr.length() - 1));

        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(originalTags)) {
            // Example with prefix "B-" and originalTags "A-x:B-y:": begin is 4, so "A-x:" is kept
            // and "B-<new>:" replaces "B-y:". Any text after that segment's first ":" is then
            // appended, giving "A-x:B-<new>:".
            int begin = originalTags.indexOf(prefix);
            if (begin >= 0) {

                //添加前缀之前的标签
                if (begin > 0) {
                    buffer.append(originalTags.substring(0, begin));
                }

                //添加指定前缀的新标签
                if (!TextUtils.isEmpty(encodeTag)) {
                    buffer.append(prefix).append(encodeTag).append(":");
                }

                //添加该前缀标签之后的内容
                String rest = originalTags.substring(begin);
                int startRight = rest.indexOf(":");
                if (startRight > 0 && startRight < rest.length()) {
                    buffer.append(rest.substring(startRight + 1));
                }

                if (buffer.length() > 0) {
                    return buffer.toString();
                }
            } else {
                //tagList没有对应前缀的标签
                if (!TextUtils.isEmpty(encodeTag)) {
                    // When there is no segment for this channel yet, the new segment is appended
                    // after the old text.
                    return buffer.append(originalTags).append(prefix).append(encodeTag).append(":")
                            .toString();
                }

            }

        } else {
            //tagList没有对应前缀的标签
            if (!TextUtils.isEmpty(encodeTag)) {
                return buffer.append(prefix).append(encodeTag).append(":").toString();
            }
        }

        return null;

    }

    /**
     * 从解密后的标签串解析出标签
     */
    private static TagItem[] decodeTags(String encodeTag) {
        TagInfo info = parseTagInfo(encodeTag);
        return info == null ? null : info.tags;
    }

    /**
     * 从解密后的标签串解析出标签信息
     */
    private static TagInfo parseTagInfo(String encodeTag) {
        if (TextUtils.isEmpty(encodeTag)) {
            return null;
        }

        TagInfo info = new TagInfo();

        // ";"前为标签名，之后为以"|"分隔的各项
        String[] parts;
        // Text after ";" is split on "|" into tag entries. Without ";", no label is set and the
        // whole string is split.
        if (encodeTag.contains(";")) {
            parts = encodeTag.split(";");
            info.label = parts[0];
            if (!TextUtils.isEmpty(parts[1])) {
                parts = parts[1].split("\\|");
            }
        } else {
            parts = encodeTag.split("\\|");
        }

        TagItem[] items = new TagItem[parts.length];

        for (int i = 0; i < parts.length; i++) {

            TagItem parser = new TagItem();
            String part = parts[i];
            if (parts[i].contains(",")) {
                String[] property = part.split(",");

                parser.name = property[0];
                // A value listed among AppTagManager's tool tags is dropped, so the tag keeps only
                // its name.
                if (property.length >= 2 && !AppTagManager.getInstance().getToolTags().contains(property[1])) {
                    // 过滤后结果
                    parser.value = property[1];
                }
            } else {
                // 只有标签内容，无属性值
                parser.name = part;
            }
            items[i] = parser;
        }

        info.tags = items;
        return info;
    }

    /**
     * 获取渠道前缀，形如"渠道号-"
     */
    private static String buildPrefix() {
        // 构建渠道前缀
        String channeId = ChannelBranchManager.getChannelId();
        // The channel prefix locates a segment in the stored tags, and encodeTags uses it to name
        // the segment it writes.
        return channeId + "-";
    }

    /**
     * 语言前缀
     */
    private static String localePrefix() {
        // Locale.CHINESE.getLanguage() is "zh", so this prefix is "zh-" whatever the device locale
        // is.
        return Locale.CHINESE.getLanguage() + "-";
    }

    /**
     * 从前缀对应的编码中，解析出tag
     */
    public static TagItem[] extractTags(String rawTag) {
        TagItem[] tags = null;
        if (!TextUtils.isEmpty(rawTag)) {
            String prefix = buildPrefix();
            int begin = rawTag.indexOf(prefix);
            if (begin >= 0) {

                // The segment ends at the first ":" after its prefix. The encoded text between the
                // prefix and that ":" is decrypted and then parsed.
                int startRight = rawTag.substring(begin).indexOf(":");
                int endIndex = startRight + begin;

                tags = decodeTags(decrypt(rawTag.substring(begin + prefix.length(), endIndex)));
            }
        }
        return tags;
    }

    /**
     * 从前缀对应的编码中，解析出标签信息
     */
    public static TagInfo extractTagInfo(String rawTag) {
        TagInfo info = null;
        if (!TextUtils.isEmpty(rawTag)) {
            String prefix = buildPrefix();
            int begin = rawTag.indexOf(prefix);
            if (begin >= 0) {

                int startRight = rawTag.substring(begin).indexOf(":");
                int endIndex = startRight + begin;
                String decrypt = decrypt(rawTag.substring(begin + prefix.length(), endIndex));
                info = parseTagInfo(decrypt);
            }
        }
        return info;
    }

    /**
     * 字节数组转可读字符串
     */
    private static String bytesToString(byte[] src) {
        // Bytes are written as signed decimals, so a byte with its high bit set appears negative,
        // as in "-3,45".
        if (src == null || src.length == 0) {
            return null;
        }
        //transform encrypted byte[] to string
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            buffer.append((int) src[i] + ",");
        }
        return buffer.substring(0, buffer.length() - 1).toString();
    }

    /**
     * 可读字符串转字节数组
     */
    private static byte[] stringToBytes(String rawText) {
        // Any piece that is not a whole number from -128 to 127 makes the whole result null, and
        // decrypt then returns null.
        String[] text = rawText.split(",");
        byte[] dest = new byte[text.length];
        try {
            for (int i = 0; i < text.length; i++) {
                dest[i] = Byte.valueOf(text[i]);
            }
        } catch (Exception ex) {
            dest = null;
        }
        return dest;
    }

    /**
     * 加密
     */
    public static String encrypt(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        // getBytes uses the platform default charset. Base64.DEFAULT output includes line breaks,
        // and those bytes are XORed like the rest.
        byte[] dest = Base64.encode(input.getBytes(), Base64.DEFAULT);
        for (int i = 0; i < dest.length; i++) {
            // XORing a byte with the same key byte twice restores it, so decrypt repeats this loop
            // after it parses the numbers back.
            dest[i] ^= key[i % keyLength];
        }
        return bytesToString(dest);
    }

    /**
     * 解密
     */
    public static String decrypt(String encryptedText) {
        if (TextUtils.isEmpty(encryptedText)) {
            return null;
        }

        byte[] dest = stringToBytes(encryptedText);
        if (dest == null) {
            return null;
        }

        for (int i = 0; i < dest.length; i++) {
            dest[i] ^= key[i % keyLength];
        }

        // new String also uses the default charset, matching getBytes in encrypt on the same
        // device.
        String result = new String(Base64.decode(dest, Base64.DEFAULT));

        return result;
    }

    /**
     * With testApp false, the lookup order is the package cache, then the title cache. With
     * testApp true, the package cache is used only under mode 1 or for AppTagManager's
     * non-application packages; AppTagManager's tag map and then the title cache follow. The
     * package name and key are trimmed before each lookup.
     */
    public final String lookupTitle(boolean testApp, String packageName, String key) {

        String label = null;
        if (testApp) {

            if (!TextUtils.isEmpty(packageName)) {
                if (mode == 1
                        || AppTagManager.getInstance().getNonApplicationPackages().contains(packageName)) {
                    label = (String) pkgTagCache.get(packageName.trim());
                }
            }

            if (label == null && !TextUtils.isEmpty(key)) {
                label = (String) AppTagManager.getInstance().getTagMap().get(key.trim());

                if (label == null && !TextUtils.isEmpty(key)) {
                    label = (String) titleTagCache.get(key.trim());
                }
            }
        } else {
            if (!TextUtils.isEmpty(packageName)) {
                label = (String) pkgTagCache.get(packageName.trim());
            }

            if (label == null && !TextUtils.isEmpty(key)) {
                label = (String) titleTagCache.get(key.trim());
            }
        }

        // A miss in every source yields a fixed default tag string, so this never returns null.
        if (label == null) {
            // 未找到标签时使用默认标签
            label = "zh-78,41,98,103,116,115,80,65,105,119,102,124,112,113,58,53,11:";
        }

        return label;
    }

    /**
     * Empties both caches, so the next loadCache call reloads them from storage.
     */
    public final void clearCache() {
        titleTagCache.clear();
        pkgTagCache.clear();
    }

    public final void setMode(int tag) {
        this.mode = tag;
    }

    public final void setItems(List content) {
        this.items = content;
    }

    public final List getItems() {
        return items;
    }
}
