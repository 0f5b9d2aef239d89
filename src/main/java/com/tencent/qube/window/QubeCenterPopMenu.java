/*
 * Builds and shows a popup menu of QubeCenterPopMenuItem views, all held in one LinearLayout that
 * becomes the popup's content. The caller sets the listener first, because populateMenu passes the
 * current listener to each item it creates. The caller then calls populateMenu and can enable or
 * disable items by index with setItemEnabled. dismiss empties both the item list and the
 * container, so indexes only refer to the menu built since the last populate. A down press of the
 * menu key on the container also dismisses the popup.
 */
package com.tencent.qube.window;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.engine.tab.TextFieldHandler;
import com.tencent.qube.view.QubeCenterPopMenuItem;

import java.util.ArrayList;

public class QubeCenterPopMenu extends PopupWindow implements View.OnKeyListener {
	protected Object tag;
	private Context context;
	private ArrayList items;
	private LinearLayout menuContainer;
	/**
	 * Each item receives this value when it is created, so reassigning the field after
	 * populateMenu does not change the items already built.
	 */
	private PopMenuListener menuListener;
	
	public QubeCenterPopMenu(Context context) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		menuContainer = new LinearLayout(context);
		// The container must be focusable in touch mode to receive key events and reach onKey.
		menuContainer.setFocusableInTouchMode(true);
		menuContainer.setOnKeyListener(this);

		items = new ArrayList();
	}
	
    public static QubeCenterPopMenu newInstance(Context context) {
    	return new QubeCenterPopMenu(context);
    }
    
	public final Object getTag() {
		return this.tag;
	}

	public final void setItemEnabled(int index, boolean enabled) {
		// Out-of-range indexes are ignored, including every index after dismiss has emptied the
		// list.
		if (this.items == null || index < 0 || index >= this.items.size()) {
			return;
		}
		QubeCenterPopMenuItem item = (QubeCenterPopMenuItem)this.items.get(index);
		item.setEnabled(enabled);
	}
	
	public final void populateMenu(int longClickFrom, int[] menuItemsID, String[] menuItemsText) {
		if (menuItemsID == null) {
			return;
		}
		// Rebuilding clears the old items and views, so a second call does not append to the first
		// menu.
		if (!this.items.isEmpty()) {
			this.items.clear();
			menuContainer.removeAllViews();
		}
		// Without a text array each item gets an empty string; otherwise each item reads the text
		// at the same index as its ID.
		boolean hasText = menuItemsText != null;
		for (int i=0; i<menuItemsID.length; i++) {
			String text = "";
			if (hasText) {
				text = menuItemsText[i];
			}
			QubeCenterPopMenuItem item = new QubeCenterPopMenuItem(context,longClickFrom, menuItemsID[i], text, menuListener);
			this.items.add(item);
		}
		// An empty ID array leaves no items, and the method returns before any content view or
		// focus is set.
		if (this.items.size() == 0) {
			return;
		}

		Resources res = context.getResources();
		// A value of 0 lays the items out in a row. Any other value stacks them, with 1 choosing
		// the webview item width and other values the launcher width.
		if(longClickFrom == 0){
			menuContainer.setOrientation(LinearLayout.HORIZONTAL);
			menuContainer.setBackgroundResource(R.drawable.browser_base_popup_menu_bg);
			
//			-------------------add divider----------------
			int width = res.getDimensionPixelSize(R.dimen.center_pop_menu_item_width);
			int height = res.getDimensionPixelSize(R.dimen.center_pop_menu_item_height);
			for (int i = 0; i < this.items.size(); i++) {
				View v = (View)this.items.get(i);
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
				// An item view already attached to a parent cannot be added again, so the loop
				// stops and the remaining items are left out.
				if (v.getParent() != null) {
					break;
				}
				menuContainer.addView(v, layout);
				// Dividers go only between items, so three items give item, divider, item,
				// divider, item.
				if (i != this.items.size()-1) {
					ImageView iv = new ImageView(context);
					iv.setBackgroundResource(R.drawable.browser_menu_vertical_divider);
					menuContainer.addView(iv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
				}
			}
		}else{
			menuContainer.setOrientation(LinearLayout.VERTICAL);
			menuContainer.setBackgroundResource(R.drawable.browser_base_popup_menu_bg);
			
//			-------------------add divider----------------
			int width = (longClickFrom == 1)?res.getDimensionPixelSize(R.dimen.webview_longclickmenu_item_width):res.getDimensionPixelSize(R.dimen.webview_longclickmenu_item_width_launcher);
			int height = res.getDimensionPixelSize(R.dimen.webview_longclickmenu_item_height);
			for (int i = 0; i < this.items.size(); i++) {
				View v = (View)this.items.get(i);
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
				menuContainer.addView(v, layout);
				if (i != this.items.size()-1) {
					ImageView iv = new ImageView(context);
					iv.setBackgroundResource(R.drawable.browser_base_line_divider);
					menuContainer.addView(iv, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			}
		}
		this.setContentView(menuContainer);
		this.setFocusable(true);
		
		// PopupWindow needs a non-null background before touches outside the popup can dismiss it.
		// An empty ColorDrawable supplies one without drawing anything.
		this.setBackgroundDrawable(new ColorDrawable());
	}
	
	public final void setListener(PopMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	public final void setTag(Object tag) {
		this.tag = tag;
	}
	
	@Override
	public void dismiss() {
		// Once dismissed, the menu is emptied, and the current holder's text field handler, if
		// there is one, has its long-press status cleared.
		super.dismiss();
		this.items.clear();
		this.menuContainer.removeAllViews();
		
		WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
		if (tab != null) {
			TextFieldHandler fields = tab.textFieldHandler;
			if (fields != null) {
				fields.clearTextFieldLongPressStatus();
			}
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
			this.dismiss();
		}
		// Returning false lets the key event continue to other handlers, even after a dismiss.
		return false;
	}
}
