/*
 * Supplies the cells of one edit-mode strip from lists held by the shared WorkSpaceEdit, with the
 * mode fixed at construction choosing tool menu items, screen animation effects or wallpaper
 * thumbnails. getCount, getItemId and getView all branch on that mode and read the editor's lists
 * on every call, so the editor's list must be current before the strip lays out again. Item views
 * are recycled through an EditItemViewHolder kept in each view's tag. Wallpaper cells first show a
 * placeholder and then pass an ImageRequest and their ImageView to the editor's wallpaperCache.
 */
package com.tencent.qlauncher.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.edit.gridview.TwoWayAbsListView;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationType;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.ImageRequest;

final class EditItemAdapter extends BaseAdapter {
    /**
     * Editor that owns every list, size and resource this adapter reads; it is fixed for the
     * adapter's lifetime.
     */
    final WorkSpaceEdit editor;

    // 0: tool items, 1: third-party effects, 2: wallpapers
    private int mode;
    /**
     * Built once from the editor's thumbnail width and height and set on every newly created item
     * view, so all cells share the thumbnail size.
     */
    protected TwoWayAbsListView.LayoutParams itemLayoutParams;

    /**
     * Set only in wallpaper mode; the one instance is shown in every wallpaper cell until the
     * cache loads that cell's image.
     */
    private Drawable placeholderDrawable;

    EditItemAdapter(WorkSpaceEdit editor, Context context, int mode) {
        this.editor = editor;

        this.mode = mode;

        this.itemLayoutParams = new TwoWayAbsListView.LayoutParams(
                editor.thumbWidth, editor.thumbHeight);

        // placeholder shown in wallpaper items while their thumbnails load
        if (this.mode == 2) {
            // Uses a thumbnail made by the editor as the placeholder when there is one, and a
            // plain light gray fill when createThumbnail returns null.
            Bitmap placeholderBitmap = editor.createThumbnail();
            if (placeholderBitmap != null) {
                placeholderDrawable = new BitmapDrawable(placeholderBitmap);
            } else {
                placeholderDrawable = new ColorDrawable(Color.LTGRAY);
            }
        }
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (this.mode == 0) {
            count = this.editor.visibleMenuItems.size();
        } else if (this.mode == 1) {
            count = this.editor.effectSequence.size();
        } else if (this.mode == 2) {
            // Wallpaper mode has one extra cell after the wallpapers, the more-wallpapers entry;
            // with a null or empty list that entry is the only cell, e.g. 4 wallpapers give 5
            // cells and none gives 1.
            if (this.editor.wallpapers == null || this.editor.wallpapers.isEmpty()) {
                count = 1;
            } else {
                count = this.editor.wallpapers.size() + 1;
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Items are identified only by position, so callers get the boxed index rather than the
        // underlying entry.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        if (this.mode == 0) {
            return position;
        } else if (this.mode == 1) {
            // Effect cells use the animation type's tag as their id, the same value getView
            // compares with editor.screenAnimType to mark the selected effect.
            return this.editor.effectSequence.get(position).getTag();
        } else {
            return position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        EditItemViewHolder holder;
        // A null view means there is no recycled cell, so a new one is built for the current mode
        // and its holder is stored in the tag; otherwise the stored holder is reused and only the
        // rebinding below runs.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.editor.getContext());
            holder = new EditItemViewHolder(this.editor);
            if (this.mode == 0) {
                view = new EditToolItemView(this.editor.getContext());
                holder.toolItemView = view;
            } else if (this.mode == 1) {
                view = layoutInflater.inflate(R.layout.launcher_edit_effect_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.edit_image);
                holder.selectView = (ImageView) view.findViewById(R.id.edit_select);
                holder.titleView = (TextView) view.findViewById(R.id.edit_title);
            } else if (this.mode == 2) {
                view = layoutInflater.inflate(R.layout.launcher_edit_wallpaper_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.wallpaper_image);
            }
            if (view != null) {
                view.setLayoutParams(this.itemLayoutParams);
                view.setTag(holder);
            }
        } else {
            holder = (EditItemViewHolder) view.getTag();
        }
        if (holder != null) {
            if (this.mode == 0) {
                // An out-of-range position leaves a recycled tool view bound to whatever item it
                // showed before.
                if (position >= 0 && position < this.editor.visibleMenuItems.size()) {
                    EditMenuItem edit = this.editor.visibleMenuItems.get(position);
                    ((EditToolItemView) holder.toolItemView).bindItem(edit);
                }
            } else if (this.mode == 1) {
                ScreenAnimationType item = this.editor.effectSequence.get(position);
                // The check mark uses INVISIBLE rather than GONE, so the cell keeps the same
                // layout whether or not its effect is selected.
                if (item.getTag() == this.editor.screenAnimType) {
                    holder.selectView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectView.setVisibility(View.INVISIBLE);
                }
                if (position >= 0 && position < this.editor.effectSequence.size()) {
                    holder.titleView.setText(item.getTitleId());
                    holder.imageView.setImageResource(item.getEditDrawableId());
                }
            } else if (this.mode == 2) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // With no wallpapers the single cell is the more-wallpapers entry, drawn without
                // padding.
                if (this.editor.wallpapers == null
                        || this.editor.wallpapers.isEmpty()) {
                    holder.imageView.setPadding(0, 0, 0, 0);
                    holder.imageView.setImageDrawable(
                            this.editor.getResources()
                                          .getDrawable(R.drawable.launcher_edit_wallpaper_more));
                } else if (position >= 0 && position < this.editor.wallpapers.size()) {
                    WallpaperEntry entry = this.editor.wallpapers.get(position);
                    // Wallpaper thumbnails are inset by the editor's padding on every side and
                    // drawn over a frame background.
                    holder.imageView.setPadding(this.editor.wallpaperHPadding,
                                                this.editor.wallpaperVPadding,
                                                this.editor.wallpaperHPadding,
                                                this.editor.wallpaperVPadding);
                    holder.imageView.setBackgroundResource(
                            R.drawable.launcher_edit_wallpaper_bg);
                    ImageRequest request = new ImageRequest();
                    // The requested size is the thumbnail minus the padding on both sides, e.g. a
                    // 120 by 160 thumbnail with paddings 6 and 8 asks for 108 by 144.
                    request.reqWidth = this.editor.thumbWidth - this.editor.wallpaperHPadding * 2;
                    request.reqHeight = this.editor.thumbHeight - this.editor.wallpaperVPadding * 2;
                    request.source = entry.origin;
                    request.url = entry.protoUrl;
                    // Setting the placeholder first replaces whatever image a recycled cell still
                    // shows until the cache delivers this entry.
                    if (placeholderDrawable != null) {
                        holder.imageView.setImageDrawable(placeholderDrawable);
                    }
                    // Without a cache the cell keeps only the placeholder.
                    if (this.editor.wallpaperCache != null) {
                        this.editor.wallpaperCache.loadImage(request, holder.imageView);
                    }
                } else {
                    // the last item opens more wallpapers
                    holder.imageView.setPadding(0, 0, 0, 0);
                    // This is the same drawable as in the empty-list case; the padding cleared
                    // just above undoes the inset that a recycled wallpaper cell may still carry.
                    holder.imageView.setImageDrawable(
                            this.editor.getResources()
                                          .getDrawable(R.drawable.launcher_edit_wallpaper_more));
                }
            }
        }
        return view;
    }
}
