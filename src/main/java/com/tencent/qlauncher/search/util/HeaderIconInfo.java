/*
 * Holds one header icon entry; SearchEngineAdapter shows its nameRes and leftIcon.
 */
package com.tencent.qlauncher.search.util;

public final class HeaderIconInfo {
   public int id;
   public int icon;
   public String url;
   public int leftIcon;
   public int nameRes;
   public String statKey;
}
