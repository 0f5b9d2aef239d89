/*
 * Single-method callback that receives a HeaderIconInfo entry through onIconChanged.
 */
package com.tencent.qlauncher.search.util;

public interface HeaderIconListener {
   void onIconChanged(HeaderIconInfo item);
}
