/*
 * A ListView of the browser's extended options, wired up once inflation is done: a
 * QubeExtendedAdapter supplies the rows and an ItemClickListener handles row taps. The static
 * labelIds and iconNames arrays, shared by position with the adapter, define six rows, the last
 * being the three-button row. setPanelListener passes one EditListener to both the adapter and the
 * click listener.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;

public class QubeExtendedPanel extends ListView {

	/**
	 * 构造函数。
	 * 
	 * @param context
	 * @param attributeset
	 *            包括了一些xml属性值
	 */
	public QubeExtendedPanel(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

    /**
     * adapter and itemClickListener exist only after onFinishInflate, so calling this earlier
     * throws a NullPointerException.
     */
    public final void setPanelListener(EditListener editListener) {
		// 设置浏览器的内容区编辑模式回调
		adapter.setListener(editListener);
		itemClickListener.setListener(editListener);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// applyTheme touches only the list itself, so it can run before the adapter exists.
		applyTheme();
		adapter = new QubeExtendedPanel$QubeExtendedAdapter(getContext());
		setAdapter(adapter);
		itemClickListener = new ItemClickListener();
		setOnItemClickListener(itemClickListener);
	}

	/**
	 * 更新视图
	 */
	public void setVisibility(int i) {
		super.setVisibility(i);
		// Each time the panel becomes visible the rows rebind, picking up the current theme and
		// saved settings.
		if (i == View.VISIBLE) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void applyTheme() {
		int themeIndex = BrowserEngine.getThemeIndex();
		setBackgroundResource(ThemeResources.panelBackgroundIds[themeIndex]);
    	int dividerIndex = ThemeResources.dividerIds[themeIndex];
    	setDivider(BrowserEngine.getInstance().getResources().getDrawable(dividerIndex));
	}

	static final int labelIds[];
	static final String iconNames[];
	private QubeExtendedPanel$QubeExtendedAdapter adapter;
	private ItemClickListener itemClickListener;
    static {
        // Entries at the same index describe one row; label -1 with an empty icon name is the
        // button row, which getItemViewType recognizes by that id.
        int labels[] = new int[6];
        labels[0x00] = R.string.browser_extended_night_mode;
        labels[0x01] = R.string.browser_extended_noimage_mode;
        labels[0x02] = R.string.browser_extended_full_screen;
        labels[0x03] = R.string.browser_content_bookmark_history;
        labels[0x04] = R.string.browser_extended_setting;
        labels[0x05] = -1;

        String icons[] = new String[6];
        icons[0] = "night";
        icons[1] = "nopic";
        icons[2] = "fullscreen";
        icons[3] = "gohistory";
        icons[4] = "setting";
        icons[5] = "";
        labelIds = labels;
        iconNames = icons;
    }

	/**
	 * A click on a row: the panel closes, a check row flips its box and tells the listener the
	 * new state, the other rows open history and bookmarks or the settings.
	 */
	public static final class ItemClickListener implements AdapterView.OnItemClickListener {
		private EditListener listener;

		public void setListener(EditListener listener) {
			this.listener = listener;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (listener == null) {
				return;
			}
			// Every row tap first sends the general panel-click notice, before the specific call.
			listener.onPanelItemClicked();
			boolean checked = false;
			// Only check rows carry a CheckBox tag, so for other rows checked stays false. The box
			// is flipped here and its new state passed on: an unchecked night-mode row becomes
			// checked, and onSettingChanged gets true.
			if (view.getTag() instanceof CheckBox) {
				CheckBox checkBox = (CheckBox) view.getTag();
				checkBox.setChecked(!checkBox.isChecked());
				checked = checkBox.isChecked();
			}
			// The row id is the label's string resource from getItemId, so it is compared against
			// those resources; the button row's id -1 matches none of them.
			if (id == R.string.browser_extended_night_mode) {
				listener.onSettingChanged(checked);
			} else if (id == R.string.browser_extended_noimage_mode) {
				listener.onPageOptionChanged(checked);
			} else if (id == R.string.browser_extended_full_screen) {
				listener.onFooterModeChanged(checked);
			} else if (id == R.string.browser_content_bookmark_history) {
				listener.openHistoryBookmark();
			} else if (id == R.string.browser_extended_setting) {
				listener.openSettingsActivity();
			}
		}
	}
}
