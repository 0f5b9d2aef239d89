/*
 * Turns the fragment's secret-word list into rows, each showing a secret word and the real word it
 * maps to. The adapter reads the fragment's list and getWordPair directly, so changes to the
 * fragment's data appear once the list is notified. getView inflates or reuses a row with a
 * SecretWordItemHolder and fills it from the pair at that position.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;

import qrom.component.log.QRomLog;

final class SecretWordListAdapter extends BaseAdapter {
	final SecretWordListFragment fragment;
	
	SecretWordListAdapter(SecretWordListFragment listFragment) {
		fragment = listFragment;
	}
	
	@Override
	public final int getCount() {
		// A null word list counts as empty.
		return (fragment.words != null ? fragment.words.size() : 0);
	}

	@Override
	public final Object getItem(int position) {
		return fragment.getWordPair(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SecretWordItemHolder holder;
		
		QRomLog.d("1111", "get view");
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.yiya_secret_word_item, null);
			holder = new SecretWordItemHolder();
			holder.secretView = (TextView) convertView.findViewById(R.id.secretView);
			holder.realView = (TextView) convertView.findViewById(R.id.realView);
			holder.arrowView = (TextView)convertView.findViewById(R.id.secretArrow);
			convertView.setTag(holder);
		} else {
			holder = (SecretWordItemHolder) convertView.getTag();
		}
		
		SecretWordPair pair = fragment.getWordPair(position);
		// A row is filled only when the fragment returns a pair for its position.
		if (pair != null) {
			// The text starts with two spaces before the secret word, and the highlight span
			// covers only the first of them, offsets 0 to 1.
			SpannableStringBuilder sb = new SpannableStringBuilder("  ");
			sb.append(pair.sSecretWord);
			sb.setSpan(fragment.highlightSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.secretView.setText(sb);
			holder.realView.setText(pair.sRealWord);
			// The arrow is drawn with the fragment's icon font and a fixed glyph.
			holder.arrowView.setTypeface(fragment.iconFont);
            holder.arrowView.setText("U");
		}
		
		return convertView;
	}
}
