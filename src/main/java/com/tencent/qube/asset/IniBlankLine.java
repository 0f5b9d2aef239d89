/*
 * An entry for an empty line in a section; it renders as an empty string.
 */
package com.tencent.qube.asset;

final class IniBlankLine implements IniElement {

    IniBlankLine() {
    }

    @Override
    public final String toString() {
        return "";
    }
}
