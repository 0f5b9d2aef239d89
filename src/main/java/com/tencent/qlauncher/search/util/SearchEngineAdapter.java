/*
 * Lists HeaderIconInfo entries in checked rows, each with its nameRes text and leftIcon drawable,
 * checking only the row whose position equals the config's selectedIndex.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.tencent.qlauncher.R;

import java.util.List;

final class SearchEngineAdapter extends ArrayAdapter {
   final SearchEngineConfig config;
   private int textViewId = R.id.search_engine_name;
   private List items;

   public SearchEngineAdapter(SearchEngineConfig config, Context context, int resource, int textViewResourceId, List engines) {
      super(context, R.layout.search_engine_select_item, R.id.search_engine_name, engines);
      this.config = config;
      // Keeps the same list the base adapter holds, so get(position) here matches the row the base
      // view was built for.
      this.items = engines;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // The base view's text comes from toString, which HeaderIconInfo does not define. It is replaced
      // below with nameRes.
      View v = super.getView(position, convertView, parent);
      if(v != null) {
         CheckedTextView textView = (CheckedTextView)v.findViewById(this.textViewId);
         textView.setText(((HeaderIconInfo)this.items.get(position)).nameRes);
         textView.setCompoundDrawablesWithIntrinsicBounds(((HeaderIconInfo)this.items.get(position)).leftIcon, 0, 0, 0);
         // The checked state is set both ways because convertView may be a recycled row that was
         // checked before.
         if(position == this.config.selectedIndex) {
            textView.setChecked(true);
         } else {
            textView.setChecked(false);
         }
      }

      return v;
   }
}
