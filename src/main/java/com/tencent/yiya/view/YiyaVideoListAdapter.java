/*
 * Feeds a list of video results into rows for YiyaVideoListLayout, building each row's two-line
 * title, poster and click targets. The constructor copies the video list and the group id from the
 * layout's response, which must already be set and carry a video group. getView inflates or reuses
 * a row with a VideoListItemHolder and sets the arrow glyph by comparing the position with the
 * layout's playingPosition. It then calls bindItem, which asks buildSubtitle for the second line
 * based on the group id or the video's type.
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
import com.tencent.yiya.util.ImageUtils;

import java.util.List;

final class YiyaVideoListAdapter extends BaseAdapter {
	
	private List videoList;
	private int groupId;
	
	final YiyaVideoListLayout layout;
	
	public YiyaVideoListAdapter(YiyaVideoListLayout layout) {
		this.layout = layout;
		
		videoList = layout.response.vcVideoData;
		groupId = layout.response.stVideoGroup.iGroupId;
	}

	/**
	 * 返回条目视图类型的总数，也就是getItemViewType()方法返回值的范围。
	 */
	@Override
	public final int getViewTypeCount() {
		/**
		 *  0是普通条目，1是当前播放位置的条目
		 */
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// The playing row gets its own view type, so it is never recycled into or from an ordinary
		// row.
		return (position == layout.playingPosition) ? 1 : 0;
	}

	@Override
	public final int getCount() {
		return (videoList != null) ? videoList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// A missing list or an out-of-range position returns null, which getView skips.
		return (videoList == null || position >= videoList.size() || position < 0) ?
				null : (VideoData) videoList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEmpty() {
		// Always false, so an AdapterView holding this adapter does not switch to its empty view,
		// even with no videos.
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VideoListItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(layout.getContext(), R.layout.yiya_video_list_item, null);
			holder = new VideoListItemHolder();
			bindViews(holder, convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (VideoListItemHolder) convertView.getTag();
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.yiya_video_arrow);
		
		// Set on each call rather than kept in the holder, so a recycled view always gets the
		// glyph for its current position.
		tv.setTypeface(layout.iconFont.getFontManager().getTypeface(layout.iconFont.fontIconCode));
		
		if(position != layout.playingPosition){
			tv.setText("S");
		} else {
			tv.setText("T");
		}
		
		VideoData data = (VideoData) getItem(position);
		if (data != null) {
			bindItem(holder, data, position);
		}
		return convertView;
	}
	
	private void bindItem(VideoListItemHolder holder, VideoData data, int position) {
		
		/**
		 * 设置剧目显示的名字,超过10个字符省略
		 */
		String videoName = data.sVideoName;		
		String videoNameLimited = null;
		// Example: a 12-character name keeps 10 characters, then gets "..." and a newline, so the
		// subtitle begins at offset 14.
		boolean needDot = videoName.length() > 10; 
		if (needDot) {
			videoNameLimited = videoName.substring(0, 10);
		} else {
			videoNameLimited = videoName;
		}
		
		//将剧目名字放在item的前面
		SpannableStringBuilder textBuilder = new SpannableStringBuilder(videoNameLimited);
		if (needDot) {
			textBuilder.append("...");
		}
		
		textBuilder.append('\n');
		
		
		
		int textStart = textBuilder.length();
		
		String subtitle = buildSubtitle(data);
		// 副标题超过13个字符省略
		boolean needDot2 = subtitle.length() > 13;
		//将副标题放在item后面
		textBuilder.append(needDot2 ? subtitle.substring(0, 13) : subtitle);
		// Continuing the example, a 20-character subtitle adds 13 characters and "...", and the
		// highlight span covers offsets 14 to 30.
		if (needDot2) {
			textBuilder.append("...");
		}

		//设置副标题部分的样式
		textBuilder.setSpan(layout.highlightSpan, textStart, textBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		holder.titleView.setText(textBuilder);
		
		// Tags carry the play URL on the button, and the VideoData with its position on the
		// content view; both views send their clicks to the layout.
		holder.playButton.setTag(data.sPlayUrl);
		
		holder.contentView.setTag(data);
		/**
		 * 记录当前条目的位置
		 */
		holder.contentView.setTag(R.id.yiya_key_movie_list_position, position);
		// Without an image loader the default icon is set, so a recycled row does not keep an
		// earlier poster.
		if(layout.imageLoader != null){
			layout.imageLoader.loadImage(ImageUtils.getImageUrl(layout.getContext(), data.sPicUrl), holder.imageView);
		}else {
			/** 
			 * 没有图片加载器时显示默认图标
			 */
			holder.imageView.setImageResource(R.drawable.yiya_video_default_icon);
		}
	}

	private String buildSubtitle(VideoData data) {
		Resources res = layout.getResources();
		String subtitle;
		// Groups 3 and 5 show the current set either as finished or as updated so far with the
		// unit character 集, chosen by whether iIsNotEnd is 0. Group 4 uses the update text with an
		// empty unit. Group 2 lists actors, passing 2 to appendActorNames. Any other group labels
		// the video by iType.
		if (groupId == 3 || groupId == 5) {
			subtitle = data.iIsNotEnd == 0 ?
					res.getString(R.string.yiya_video_all_end, data.sCurSet) :
						res.getString(R.string.yiya_video_update_to, data.sCurSet, Character.valueOf('集'));
		} else if (groupId == 4) {
			subtitle = res.getString(R.string.yiya_video_update_to, data.sCurSet, "");
		} else if (groupId == 2) {
			String actor = res.getString(R.string.yiya_movie_tag_actor);
			StringBuilder sb = new StringBuilder(actor);
			layout.appendActorNames(sb, data.vcActor, 2);
			subtitle = sb.toString();
		} else {
			// Types 3 and 5 share the variety-show label, and any unlisted type falls to the
			// generic other label.
			switch (data.iType) {
			case 1:
				subtitle = res.getString(R.string.yiya_video_movie);
				break;
			case 2:
				subtitle = res.getString(R.string.yiya_video_tvdrama);
				break;
			case 3:
			case 5:
				subtitle = res.getString(R.string.yiya_video_variety_show);
				break;
			case 4:
				subtitle = res.getString(R.string.yiya_video_anime);
				break;
			case 6:
				subtitle = res.getString(R.string.yiya_video_funny);
				break;
			case 7:
				subtitle = res.getString(R.string.yiya_video_belle);
				break;
			case 8:
				subtitle = res.getString(R.string.yiya_video_news);
				break;
			default:
				subtitle = res.getString(R.string.yiya_video_other);
				break;
			}
		}
		return subtitle;
	}

	private void bindViews(VideoListItemHolder holder, View view) {
		holder.imageView = (ImageView) view.findViewById(R.id.yiya_video_item_image);
		holder.titleView = (TextView) view.findViewById(R.id.yiya_video_item_text);
		holder.playButton = (TextView) view.findViewById(R.id.yiya_video_item_play_button);
		holder.contentView = view.findViewById(R.id.yiya_video_list_item_content);
		
		// Listeners are set once at inflation and stay through recycling, since the holder's views
		// are reused.
		holder.contentView.setOnClickListener(layout);
		holder.playButton.setOnClickListener(layout);
	}
}
