/*
 * Colors the first case-insensitive occurrence of a key in the view's current text with the
 * url_match_blue color, replacing the text with a spannable copy.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.asset.StringUtils;

/**
 * 
 *         联想搜索显示textview
 */
public class QubeAddressMatchTtextView extends TextView {
	private int matchColor = 0;

    public QubeAddressMatchTtextView(Context context) {
    	this(context, null);
    }
    
	public QubeAddressMatchTtextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		 // The highlight color is resolved once, at construction.
		 matchColor = context.getResources().getColor(R.color.url_match_blue);
	}

	// 使用toLowerCase()方法对找出的match进行定位
	// 蓝色字体
	public final void highlightMatch(String key) {
		 
		if (StringUtils.isEmpty(key)) {
			return;
		}
		String title = getText().toString();
		if (StringUtils.isEmpty(title)) {
			return;
		}

		// 不区分大小写找到关键字
		int start = title.toLowerCase().indexOf(key.toLowerCase());

		// Only the first match is colored. For example, text "Web News" with key "news" gives
		// start 4, so characters 4 to 8 are colored and the rest of the text stays unchanged.
		if (start >= 0) {
			SpannableString highlighted = new SpannableString(title);
			highlighted.setSpan(new ForegroundColorSpan(matchColor), start, start + key.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setText(highlighted);

		}

	}

	 
}
