/*
 * Callback taking one boolean that reports whether an operation succeeded.
 */
package com.tencent.settings.fragment;

interface ResultCallback {

    void onResult(boolean success);
}
