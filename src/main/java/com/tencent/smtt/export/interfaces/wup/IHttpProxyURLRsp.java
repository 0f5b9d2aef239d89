package com.tencent.smtt.export.interfaces.wup;

import java.util.ArrayList;

/**
 * Response getters, each returning a raw ArrayList: ad rules and URLs, hide rules, and URLs split
 * into CSS/JS versus image or other.
 */
public abstract interface IHttpProxyURLRsp
{
  public abstract ArrayList getAdRulesList();

  public abstract ArrayList getAdUrlList();

  public abstract ArrayList getCSSorJSUrlList();

  public abstract ArrayList getHideRulesList();

  public abstract ArrayList getImgOrOtherUrlList();
}
