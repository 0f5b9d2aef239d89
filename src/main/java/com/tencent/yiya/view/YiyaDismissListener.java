package com.tencent.yiya.view;

/** Closes the open long-press menus when the conversation is touched. */
public interface YiyaDismissListener
{
    void dismiss();
}
