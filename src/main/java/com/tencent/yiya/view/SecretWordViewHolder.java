/*
 * Holds three TextView references for one row; the fields are package-visible and are assigned
 * directly rather than through a constructor.
 */
package com.tencent.yiya.view;

import android.widget.TextView;

/**
 * 解密词控件
 *
 */
final class SecretWordViewHolder {
	TextView secretView;
	TextView realView;
	TextView arrowView;
}
