/*
 * Desktop menu that, once inflated, lists its entries in a ListView and passes the chosen entry's
 * id to the inherited callback.
 */
package com.tencent.qlauncher.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qlauncher.R;

public class InlineDesktopMenu extends BaseDesktopMenu implements AdapterView.OnItemClickListener {
	
	private ListView listView;

    final int[] menuTitles = {R.string.menu_edit, R.string.menu_wall_paper, R.string.menu_screen, R.string.menu_desktop};

    public InlineDesktopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

        // Runs after the children are inflated, so the list view can be found; the adapter is
        // given this menu.
        listView = (ListView) findViewById(R.id.desktop_menu_listview);
		listView.setOnItemClickListener(this);
        listView.setAdapter(new InlineDesktopMenuAdapter(this));
	}
	
	@Override
	public final void onProgressChanged(float progress) {
	}
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long l) {
		// Each row view must carry a non-null Integer tag, because unboxing a null tag throws;
		// with no callback the click is dropped.
		int id = (Integer) view.getTag();
		if (callback != null) {
			callback.onMenuItemClick(id);
		}
	}
}
