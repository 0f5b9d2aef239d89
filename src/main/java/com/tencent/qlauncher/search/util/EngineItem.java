package com.tencent.qlauncher.search.util;

/**
 * id is the persisted key, the *Res fields are resource ids, and statCode is counted when picked.
 */
public final class EngineItem {
   public int id;
   public int iconRes;
   public String url;
   public int leftIconRes;
   public int nameRes;
   public String statCode;
}
