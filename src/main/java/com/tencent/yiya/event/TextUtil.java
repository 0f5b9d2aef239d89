package com.tencent.yiya.event;

/**
 * Text helpers for the lists the voice assistant matches against.
 */
public final class TextUtil
{
    private TextUtil()
    {
    }

    /**
     * The text without white space and without the separators of the app list ('|', ','), so it
     * can stand as one field of a "title|package,class" line; null gives "".
     */
    public static String clean(final String text)
    {
        if (text == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c != '|' && c != ',' && !Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
