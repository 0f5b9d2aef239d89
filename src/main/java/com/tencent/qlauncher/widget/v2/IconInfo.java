package com.tencent.qlauncher.widget.v2;

/**
 * How an icon's badge text is shown: as a number (one or two digits) or as an ellipsis sign.
 */
public enum IconInfo {
    NumType,
    EllipsisType
}
