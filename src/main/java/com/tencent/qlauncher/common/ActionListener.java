package com.tencent.qlauncher.common;

/**
 * Told when an {@link ActionEvent} it was set on comes due.
 */
public interface ActionListener {

    void onAction(ActionEvent event);
}
