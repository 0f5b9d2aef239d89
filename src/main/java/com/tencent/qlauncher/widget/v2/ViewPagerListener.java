/*
 * Callback interface for ViewPager scroll offset changes, page scroll events with an int type, and
 * page selection.
 */
package com.tencent.qlauncher.widget.v2;

import com.tencent.qube.view.ViewPager;

public abstract interface ViewPagerListener
{
  public abstract void onScrollChanged(int l, int t, int oldl, int oldt);

  public abstract void onPageScrolled(ViewPager view, int type);

  public abstract void onPageSelected(ViewPager view, int currentPage, int oldPage);
}
