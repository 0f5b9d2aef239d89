/*
 * Long-press menu for a voice message bubble, offering copy, web search and secret-word actions on
 * the message text. The constructor inflates the layout once and caches its views and dimension
 * sizes. setItemsVisibility may hide the search and secret items. show then sizes the popup,
 * places it near a touch point and points its arrow at that point. Each click dismisses the popup
 * first, then acts on the message passed to the latest show call.
 */
package com.tencent.yiya;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.YiyaSecretWordFragment;
import com.tencent.yiya.view.YiyaVoiceMessageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class VoicePopup extends PopupWindow implements View.OnClickListener{

	private final ViewGroup contentView;
	private final View arrowUp;
	private final View arrowDown;
	private final View copyButton;
	private final View searchButton;
	private final View secretButton;
	private final View separatorOne;
	private final View separatorTwo;
	private final View content;
	
	private final int contentHeight;
	private final int arrowHeight;
	private final int basicModifyY;
	private final int basicModifyX;
	
	private final YiyaManager manager;
	
	/**
	 * The message the buttons act on; each show call sets it, and onClick does nothing while it is
	 * null.
	 */
	private YiyaVoiceMessageView message;
	
	public VoicePopup(YiyaManager yiyaManager) {
		super(yiyaManager.context);
		manager = yiyaManager;
		
		contentView = (ViewGroup) View.inflate(manager.context, R.layout.yiya_voice_pop_long_click, null);
		arrowUp = contentView.findViewById(R.id.yiya_voice_pop_arrow_up);
		arrowDown = contentView.findViewById(R.id.yiya_voice_pop_arrow_down);
		copyButton = contentView.findViewById(R.id.yiya_voice_pop_copy_button);
		copyButton.setOnClickListener(this);
		searchButton = contentView.findViewById(R.id.yiya_voice_pop_search_button);
		searchButton.setOnClickListener(this);
		secretButton = contentView.findViewById(R.id.yiya_voice_pop_secret_button);
		secretButton.setOnClickListener(this);
		separatorOne = contentView.findViewById(R.id.yiya_voice_pop_seperate_one);
		separatorTwo = contentView.findViewById(R.id.yiya_voice_pop_seperate_two);
		
		content = contentView.findViewById(R.id.yiya_voice_pop_content);
		
		Resources res = manager.context.getResources();
		contentHeight = res.getDimensionPixelSize(R.dimen.yiya_pop_content_height);
		arrowHeight = res.getDimensionPixelSize(R.dimen.yiya_pop_arrow_height);
		basicModifyY = res.getDimensionPixelSize(R.dimen.yiya_pop_basic_modify_ypixel);
		basicModifyX = res.getDimensionPixelSize(R.dimen.yiya_pop_basic_modify_xpixel);
		
		// The outside-touchable flag and the empty bitmap background let the window see touches
		// outside its bounds, which PopupTouchListener turns into a dismiss; with focusable off,
		// the window beneath keeps key input.
		setTouchInterceptor(new PopupTouchListener(this));
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
	
		setContentView(contentView);
	}
	
	public final void show(int x, int y, View anchor, YiyaVoiceMessageView targetContent) {
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		message = targetContent;
				
		Resources res = manager.context.getResources();
		int contentWidth = 0;
		// The width depends on which items are visible, so setItemsVisibility has to run before
		// show; with search hidden, only the copy item's width is used.
		if(searchButton.getVisibility() == View.GONE) {
			contentWidth = res.getDimensionPixelSize(R.dimen.yiya_pop_copy_item_width);
		} else
			contentWidth = res.getDimensionPixelSize(R.dimen.yiya_pop_content_width);
		
		// get screen width
		WindowManager wm = (WindowManager) manager.context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		
		// Near the right edge the popup is clamped so its right side sits basicModifyX from the
		// screen edge; otherwise it starts 4*basicModifyX left of the touch. Example: screen 1080,
		// width 300, basicModifyX 10: x=900 gives 770 and x=200 gives 160.
		int actualX = 0;
		if(screenWidth - contentWidth - basicModifyX < x) {
			actualX = screenWidth - contentWidth - basicModifyX;
		} else
			actualX = x - basicModifyX*4;
	
		int actualY = 0;
		boolean isUp = false;
		// If there is too little room above (y minus popup and arrow height under
		// 10*basicModifyY), the popup goes below the touch with an up arrow; otherwise it goes
		// above with a down arrow. Example: height 100, arrow 20, basicModifyY 5: y=150 gives 175
		// below, and y=400 gives 270 above.
		if(y - contentHeight - arrowHeight < basicModifyY*10) {
			actualY = y + basicModifyY*5;
		} else {
			// show up
			actualY = y - contentHeight - arrowHeight - basicModifyY*2;
			isUp = true;
		}
		
		// The arrow offset is the touch x relative to the popup's left edge, less the
		// 4*basicModifyX lead, so x=900 with left 770 gives 90 and x=200 with left 160 gives 0.
		updateArrow(isUp ? R.id.yiya_voice_pop_arrow_down : R.id.yiya_voice_pop_arrow_up, x - actualX - 4*basicModifyX);
		
		showAtLocation(anchor, Gravity.NO_GRAVITY, actualX, actualY);
	}
	
	/**
	 * Shows the named arrow, hides the other one, picks the matching content background and
	 * centres the arrow on pos through its left margin. If half the arrow width would push the
	 * margin to zero or below, a fixed 4*basicModifyX is used instead, so pos 0 with basicModifyX
	 * 10 gives 40. Any id other than the up arrow is treated as the down arrow.
	 */
	private final void updateArrow(int viewId, int pos) {
		View showArrow = null;
		View hideArrow = null;
		int resId = viewId == R.id.yiya_voice_pop_arrow_up ? R.drawable.yiya_up_pop_content_bg : R.drawable.yiya_down_pop_content_bg;
		if(viewId == R.id.yiya_voice_pop_arrow_up) {
			showArrow = arrowUp;
			hideArrow = arrowDown;
		} else{
			showArrow = arrowDown;
			hideArrow = arrowUp;
		}
		
		content.setBackgroundResource(resId);

		int arrowWidth = manager.context.getResources().getDimensionPixelSize(R.dimen.yiya_pop_arrow_width);
		showArrow.setVisibility(View.VISIBLE);
		((ViewGroup.MarginLayoutParams)showArrow.getLayoutParams()).leftMargin = (pos - arrowWidth / 2 > 0) ? pos - arrowWidth/2 : basicModifyX *4;
		hideArrow.setVisibility(View.GONE);
	}

	
	@Override
	public final void onClick(View v) {
		// dismiss popup
		dismiss();
		
		// The popup is already closed at this point; with no message attached, no action runs and
		// nothing is recorded.
		if(message == null)
			return;
		
		switch (v.getId()) {
		// From HONEYCOMB on, the ClipData clipboard API is used; older devices fall back to the
		// text-only android.text.ClipboardManager. Either way the plain message text is copied and
		// the event is recorded.
		case R.id.yiya_voice_pop_copy_button: {
			// copy to clipboard
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboardManager = (ClipboardManager) manager.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setPrimaryClip(ClipData.newPlainText("label",
						message.getText()));
			} else {
				((android.text.ClipboardManager) manager.context
						.getSystemService(Context.CLIPBOARD_SERVICE))
						.setText(message.getText());
			}

			// report
			manager.getStatistics().recordEvent(74);
			break;
		}
		
		case R.id.yiya_voice_pop_search_button: {
			StringBuilder url = new StringBuilder("http://wap.baidu.com/s?word=");
			String target = message.getText();
			// URLEncoder turns spaces into '+' and other unsafe characters into percent escapes;
			// if encoding throws, the raw text is appended as it is.
			try {
				target = URLEncoder.encode(target, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url.append(target);
			
			manager.openUrl(url.toString());

			manager.getStatistics().recordEvent(75);
			break;
		}
			
		case R.id.yiya_voice_pop_secret_button: {
			String secretWord = null;
			String realWord = null;
			
			// A type-0 message is passed as the real word with operation type 0; any other type is
			// passed as the secret word with type -1. The unused key is still put, holding null.
			int type = -1;
			if(message.getType() == 0) {
				realWord = message.getText();
				type = 0;
			} else {
				secretWord = message.getText();
			}
			
			Bundle arg = new Bundle();
			arg.putString("secret_word_key", secretWord);
			arg.putString("real_word_key", realWord);
			arg.putInt("oper_type_key", type);
			
			YiyaSecretWordFragment frag = new YiyaSecretWordFragment();
			frag.setArguments(arg);
			
			manager.showFragment(frag, true);
			manager.getStatistics().recordEvent(76);
			break;
		}
			
		default:
			break;
		}
	}
	
	/**
	 * Hiding the search and secret items leaves copy as the only item, so it gets the all-corners
	 * background and even padding; passing VISIBLE changes only the visibility of the four views.
	 */
	public final void setItemsVisibility(int visibility) {
		if(visibility != View.VISIBLE) {
			int padding = copyButton.getResources().getDimensionPixelSize(R.dimen.yiya_pop_content_padding);
			copyButton.setBackgroundResource(R.drawable.yiya_pop_item_all_bg_selector);
			copyButton.setPadding(padding, padding, padding, padding);
		}
		
		searchButton.setVisibility(visibility);
		separatorOne.setVisibility(visibility);
		secretButton.setVisibility(visibility);
		separatorTwo.setVisibility(visibility);
	}
}
