/*
 * Feeds a list of video results into rows for the compose view, building each row's two-line
 * title, poster and click targets. setData takes the video list and the group id from a response.
 * getView inflates or reuses a row with a VideoItemHolder and sets the arrow glyph by comparing
 * the position with the compose view's selectedPosition. It then calls bindItem, which uses
 * buildSubtitle to pick the second line from the group id or, failing that, from the video's type.
 * Clicks on the row content and on the play button go to the compose view.
 */
package com.tencent.yiya.view;

import TIRI.VideoData;
import TIRI.VideoRsp;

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

final class ComposeVideoListAdapter extends BaseAdapter {
	
	private List videos;
	private int groupType;
	
	final YiyaVidoMovieComposeView composeView;
	
	ComposeVideoListAdapter(YiyaVidoMovieComposeView movieComposeView) {
		composeView = movieComposeView;
	}
	
	public final void setData(VideoRsp rsp) {
		// A null response leaves the previous data in place. No notification is sent here, so the
		// list redraws only when it is notified.
		if (rsp != null) {
			videos = rsp.vcVideoData;
			groupType = rsp.stVideoGroup.iGroupId;
		}
	}
	
	@Override
	public final int getCount() {
		return (videos != null) ? videos.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// A missing list or an out-of-range position yields null, which getView treats as nothing
		// to bind.
		return (videos != null && position < videos.size() && position >= 0) ?
				(VideoData) videos.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// The selected row gets its own view type, so it is never recycled into or from an
		// ordinary row; getViewTypeCount returns 2 to cover both values.
		return (position == composeView.selectedPosition) ? 1 : 0;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VideoItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(composeView.getContext(), R.layout.yiya_video_list_item, null);
			holder = new VideoItemHolder();
			bindViews(holder, convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (VideoItemHolder) convertView.getTag();
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.yiya_video_arrow);
		// The arrow is set on every call rather than kept in the holder, so a recycled view always
		// gets the glyph for its current position.
		tv.setTypeface(composeView.iconFont.getFontManager().getTypeface(composeView.iconFont.fontIconCode));

		if(position != composeView.selectedPosition){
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
	
	private void bindItem(VideoItemHolder holder, VideoData data, int position) {
		
		/**
		 * 设置剧目显示的名字,超过8个字符省略
		 */
		String videoName = data.sVideoName;		
		String videoNameLimited = null;
		// Example: a 12-character name keeps its first 8 characters, then gets "..." and a
		// newline, so the subtitle starts at offset 12.
		boolean needDot = videoName.length() > 8; 
		if (needDot) {
			videoNameLimited = videoName.substring(0, 8);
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
		// Continuing the example, a 20-character subtitle adds 13 characters plus "...", and the
		// highlight span covers offsets 12 to 28.
		if (needDot2) {
			textBuilder.append("...");
		}
	
		//设置副标题部分的样式
		textBuilder.setSpan(composeView.highlightSpan, textStart, textBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		holder.titleView.setText(textBuilder);
		
		// Tags put the play URL on the button, and the VideoData and its position on the content
		// view; both of these views send their clicks to the compose view.
		holder.playButton.setTag(data.sPlayUrl);
		
		holder.contentView.setTag(data);
		/**
		 * 记录当前条目的位置
		 */
		holder.contentView.setTag(R.id.yiya_key_movie_list_position, position);
		// Without an image loader the default icon is set, so a recycled row does not keep another
		// video's poster.
		if(composeView.imageLoader != null){
			composeView.imageLoader.loadImage(ImageUtils.getImageUrl(composeView.getContext(), data.sPicUrl), holder.imageView);
		}else {
			/** 
			 * 没有图片加载器时显示默认图标
			 */
			holder.imageView.setImageResource(R.drawable.yiya_video_default_icon);
		}
	}

	private String buildSubtitle(VideoData data) {
		Resources res = composeView.getResources();
		String subtitle;
		// Groups 3 and 5 show the current set either as finished or as updated so far with the
		// unit character 集, chosen by whether iIsNotEnd is 0. Group 4 uses the update text with an
		// empty unit. Group 2 lists actors, passing 2 to appendActorNames. Any other group labels
		// the video by iType.
		if (groupType == 3 || groupType == 5) {
			subtitle = data.iIsNotEnd == 0 ?
					res.getString(R.string.yiya_video_all_end, data.sCurSet) :
						res.getString(R.string.yiya_video_update_to, data.sCurSet, Character.valueOf('集'));
		} else if (groupType == 4) {
			subtitle = res.getString(R.string.yiya_video_update_to, data.sCurSet, "");
		} else if (groupType == 2) {
			String actor = res.getString(R.string.yiya_movie_tag_actor);
			StringBuilder sb = new StringBuilder(actor);
			composeView.appendActorNames(sb, data.vcActor, 2);
			subtitle = sb.toString();
		} else {
			// Types 3 and 5 share the variety-show label, and any unlisted type gets the generic
			// other label.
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

	private void bindViews(VideoItemHolder holder, View view) {
		holder.imageView = (ImageView) view.findViewById(R.id.yiya_video_item_image);
		holder.titleView = (TextView) view.findViewById(R.id.yiya_video_item_text);
		holder.playButton = (TextView) view.findViewById(R.id.yiya_video_item_play_button);
		holder.contentView = view.findViewById(R.id.yiya_video_list_item_content);
		
		// Both click targets are wired once, when the row is inflated, and keep their listeners
		// through recycling.
		holder.contentView.setOnClickListener(composeView);
		holder.playButton.setOnClickListener(composeView);
	}

}
