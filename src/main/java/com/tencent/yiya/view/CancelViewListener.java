package com.tencent.yiya.view;

/** Told how a YiyaCancelView's countdown ended. */
public interface CancelViewListener
{
    void onCancel(YiyaCancelView view);

    void onConfirm(YiyaCancelView view);
}
