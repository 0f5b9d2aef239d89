/*
 * A comment entry in a section: it keeps the trimmed text and its marker, so "#   note " renders
 * as "# note".
 */
package com.tencent.qube.asset;

final class IniComment implements IniElement {
    private String text;

    private char commentChar;

    public IniComment(String comment, char marker) {
        text = comment.trim();
        commentChar = marker;
    }

    @Override
    public final String toString() {
        return commentChar + " " + text;
    }
}
