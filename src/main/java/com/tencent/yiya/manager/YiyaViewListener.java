package com.tencent.yiya.manager;

/**
 * Told when the view it registered with YiyaViewController.setPopup is taken off the page.
 */
public interface YiyaViewListener
{
    void onViewRemove();
}
