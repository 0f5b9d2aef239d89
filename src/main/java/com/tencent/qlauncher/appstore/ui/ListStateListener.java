/*
 * Callbacks a list loader uses to show and hide its loading indicator.
 */
package com.tencent.qlauncher.appstore.ui;

interface ListStateListener {
    void showLoading();

    void hideLoading();
}
