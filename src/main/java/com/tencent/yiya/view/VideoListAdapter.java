/*
 * Adapts a YiyaVideoListLayout's videos to its list. The constructor captures the video list and
 * group id from the layout's listData. getView inflates or recycles rows, keeping a
 * VideoItemHolder in each row's tag, and gives the layout's current position a distinct arrow
 * letter and view type. Each row then gets a two-line title whose subtitle depends on the group id
 * or the video type, click tags read by the layout, and an image from the layout's loader or a
 * default icon.
 */
package com.tencent.yiya.view;

import TIRI.VideoData;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.util.ImageUrlResolver;

import java.util.List;

final class VideoListAdapter extends BaseAdapter {
	final YiyaVideoListLayout layout;
	private int groupId;
	private List videos;

	public VideoListAdapter(final YiyaVideoListLayout layout) {
		super();
		this.videos = null;
		this.groupId = 0;
		this.layout = layout;
		// Only the list reference and group id are captured here, so a later reassignment of
		// listData's fields is not seen by this adapter.
		this.videos = layout.listData.vcVideoData;
		this.groupId = layout.listData.stVideoGroup.iGroupId;
	}

	/**
	 * Builds the title as name, newline, subtitle. Names over 10 characters are cut to 10 plus
	 * "...", and subtitles over 13 characters are cut to 13 plus "...".
	 */
	private void bindItem(final VideoItemHolder videoItemHolder, final VideoData videoData, final int position) {
		boolean nameTooLong = false;
		String shownSubtitle;
		if (videoData.sVideoName.length() > 10) {
			nameTooLong = true;
		}
		else {
			nameTooLong = false;
		}
		String shownName;
		if (nameTooLong) {
			shownName = videoData.sVideoName.substring(0, 10);
		}
		else {
			shownName = videoData.sVideoName;
		}
		final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(shownName);
		if (nameTooLong) {
			spannableStringBuilder.append("...");
		}
		spannableStringBuilder.append('\n');
		// Taken after the newline is appended: a 4-character name gives length 5, so the span
		// starts at index 5.
		final int length = spannableStringBuilder.length();
		final String subtitle = this.getSubtitle(videoData);
		boolean subtitleTooLong = false;
		if (subtitle.length() > 13) {
			subtitleTooLong = true;
		}
		if (subtitleTooLong) {
			shownSubtitle = subtitle.substring(0, 13);
		}
		else {
			shownSubtitle = subtitle;
		}
		spannableStringBuilder.append(shownSubtitle);
		if (subtitleTooLong) {
			spannableStringBuilder.append("...");
		}
		// The highlight covers only the subtitle, including its "...".
		spannableStringBuilder.setSpan(this.layout.highlightSpan, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		videoItemHolder.titleView.setText(spannableStringBuilder);
		// The play button and content view share the layout as click listener; these tags hold the
		// play URL, the VideoData and its list position.
		videoItemHolder.playButton.setTag(videoData.sPlayUrl);
		videoItemHolder.contentView.setTag(videoData);
		videoItemHolder.contentView.setTag(R.id.yiya_key_movie_list_position, position);
		if (this.layout.imageLoader != null) {
			this.layout.imageLoader.load(ImageUrlResolver.resolveUrl(this.layout.getContext(), videoData.sPicUrl), videoItemHolder.imageView);
			return;
		}
		videoItemHolder.imageView.setImageResource(R.drawable.yiya_video_default_icon);
	}

	private void bindViews(final VideoItemHolder videoItemHolder, final View view) {
		videoItemHolder.imageView = (ImageView)view.findViewById(R.id.yiya_video_item_image);
		videoItemHolder.titleView = (TextView)view.findViewById(R.id.yiya_video_item_text);
		videoItemHolder.playButton = (TextView)view.findViewById(R.id.yiya_video_item_play_button);
		videoItemHolder.contentView = view.findViewById(R.id.yiya_video_list_item_content);
		// Listeners are attached once per inflated row, and recycled rows keep them.
		videoItemHolder.contentView.setOnClickListener(this.layout);
		videoItemHolder.playButton.setOnClickListener(this.layout);
	}

	public final int getCount() {
		if (this.videos != null) {
			return this.videos.size();
		}
		return 0;
	}

	public final Object getItem(final int idx) {
		// Out-of-range indexes return null instead of throwing, and getView skips binding for a
		// null item.
		if (this.videos == null || idx >= this.videos.size() || idx < 0) {
			return null;
		}
		return (VideoData) this.videos.get(idx);
	}

	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * The current position gets type 1 and all others type 0, matching getViewTypeCount's 2, so
	 * the current row is recycled only among rows of its own type.
	 */
	public final int getItemViewType(final int position) {
		if (position == this.layout.position) {
			return 1;
		}
		return 0;
	}

	public final int getViewTypeCount() {
		return 2;
	}

	public final View getView(final int position, View convertView, final ViewGroup parent) {
		VideoItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.layout.getContext(), R.layout.yiya_video_list_item, (ViewGroup)null);
			holder = new VideoItemHolder();
			this.bindViews(holder, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (VideoItemHolder)convertView.getTag();
		}
		// The arrow view is looked up on each call rather than cached in the holder, and gets the
		// controller's typeface before its letter is set.
		final TextView textView = (TextView)convertView.findViewById(R.id.yiya_video_arrow);
		textView.setTypeface(this.layout.manager.getViewController().getTypeface(this.layout.manager.context));
		if (position != this.layout.position) {
			textView.setText("S");
		}
		else {
			textView.setText("T");
		}
		final VideoData videoData = (VideoData)this.getItem(position);
		if (videoData != null) {
			this.bindItem(holder, videoData, position);
		}
		return convertView;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Groups 3 and 5 choose the all-ended or updated-to text by iIsNotEnd, group 4 uses updated-to
	 * with an empty second argument, and group 2 lists actors after the actor tag; other groups
	 * fall back to a label by iType.
	 */
	private String getSubtitle(final VideoData videoData) {
		final Resources resources = this.layout.getResources();
		if (this.groupId == 3 || this.groupId == 5) {
			if (videoData.iIsNotEnd == 0) {
				return resources.getString(R.string.yiya_video_all_end, new Object[] { videoData.sCurSet });
			}
			return resources.getString(R.string.yiya_video_update_to, new Object[] { videoData.sCurSet, '\u96c6' });
		}
		else {
			if (this.groupId == 4) {
				return resources.getString(R.string.yiya_video_update_to, new Object[] { videoData.sCurSet, "" });
			}
			if (this.groupId == 2) {
				final StringBuilder sb = new StringBuilder(resources.getString(R.string.yiya_movie_tag_actor));
				this.layout.appendAll(sb, videoData.vcActor, 2);
				return sb.toString();
			}
			// Types 3 and 5 share the variety show label, and unlisted types such as 0 or 9 get
			// the other label.
			switch (videoData.iType) {
			default: {
				return resources.getString(R.string.yiya_video_other);
			}
			case 1: {
				return resources.getString(R.string.yiya_video_movie);
			}
			case 2: {
				return resources.getString(R.string.yiya_video_tvdrama);
			}
			case 3:
			case 5: {
				return resources.getString(R.string.yiya_video_variety_show);
			}
			case 4: {
				return resources.getString(R.string.yiya_video_anime);
			}
			case 6: {
				return resources.getString(R.string.yiya_video_funny);
			}
			case 7: {
				return resources.getString(R.string.yiya_video_belle);
			}
			case 8: {
				return resources.getString(R.string.yiya_video_news);
			}
			}
		}
	}
}
