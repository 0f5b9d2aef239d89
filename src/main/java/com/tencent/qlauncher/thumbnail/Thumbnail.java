/*
 * A screen-manager tile: a RelativeLayout whose inflated children are a preview image, a dockbar
 * image and a delete button. Its state lives in a ProgressShortcutInfo tag that getInfo creates on
 * first access. In that tag, isInstalling holds the house state, isFailed holds the current state
 * and progress holds the index. setHouse and setCurrent keep the tag in step with the visuals.
 * getManageView climbs three parents to reach the owning ThumbnailManageView.
 */
package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.tencent.qlauncher.model.ProgressShortcutInfo;

public class Thumbnail extends RelativeLayout
{
    private ImageView deleteView;
    /**
     * Non-null only while an image added by setHouse(true) is attached.
     */
    private ImageView houseView;
    private ImageView dockbarView;
    private ImageView previewView;

    public Thumbnail(final Context context)
    {
        this(context, null);
    }

    public Thumbnail(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Returns the third ancestor cast to ThumbnailManageView, or null if the parent or grandparent
     * is missing.
     */
    public final ThumbnailManageView getManageView()
    {
        View parent = (View) this.getParent();
        if (parent != null)
        {
            parent = (View) parent.getParent();
            if (parent != null)
            {
                return (ThumbnailManageView) parent.getParent();
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // These lookups need the inflated children, so they run here. A layout without R.id.delete
        // fails when the click listener is set.
        this.previewView = (ImageView) this.findViewById(R.id.preview);
        this.dockbarView = (ImageView) this.findViewById(R.id.dockbar);
        this.deleteView = (ImageView) this.findViewById(R.id.delete);
        this.deleteView.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * The house state is stored in the info's isInstalling flag, which setHouse writes.
     */
    protected final boolean isHouse()
    {
        return getInfo().isInstalling;
    }

    /**
     * The current state is stored in the info's isFailed flag, which setCurrent writes.
     */
    protected final boolean isCurrent()
    {
        return getInfo().isFailed;
    }

    public final ImageView getPreview()
    {
        return this.previewView;
    }

    public final ImageView getDockbar()
    {
        return this.dockbarView;
    }

    public final void hideDelete()
    {
        this.deleteView.setVisibility(GONE);
    }

    public final void clearPreview()
    {
        Drawable drawable = this.previewView.getDrawable();
        // Only BitmapIconDrawable instances are recycled. Any other drawable is just detached from
        // the view.
        if (drawable != null && (drawable instanceof BitmapIconDrawable))
        {
            ((BitmapIconDrawable) drawable).recycle();
        }
        previewView.setImageDrawable(null);
    }

    public final void clearDockbar()
    {
        dockbarView.setImageDrawable(null);
    }

    public final void setHouse(boolean house)
    {
        ProgressShortcutInfo info = getInfo();
        // The house image is added only on a false-to-true change, so repeated calls with true do
        // not stack icons. Passing false removes any added image.
        if ((!house) && (this.houseView != null))
        {
            removeView(this.houseView);
            this.houseView = null;
        }
        if ((house) && (!info.isInstalling))
        {
            this.houseView = new ImageView(getContext(), null);
            this.houseView.setImageDrawable(getResources().getDrawable(R.drawable.launcher_screen_manage_house_normal));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(this.houseView, layoutParams);
        }
        // The flag is written last because the check above compares against its old value.
        info.isInstalling = house;
    }

    public final void setCurrent(boolean current)
    {
        // Resource 0 removes the background. Padding is zeroed afterwards because setting a
        // background drawable can apply that drawable's padding.
        setBackgroundResource(current ? R.drawable.launcher_screen_manage_thumbnail_bg_current : 0);
        setPadding(0, 0, 0, 0);
        getInfo().isFailed = current;
    }

    public final void setIndex(int index)
    {
        getInfo().progress = index;
    }

    /**
     * Lazily attaches the info: the first call on an untagged view stores a new
     * ProgressShortcutInfo, and later calls return that same object. A tag of any other type
     * throws ClassCastException.
     */
    public final ProgressShortcutInfo getInfo()
    {
        Object tag = getTag();
        if (tag == null) tag = new ProgressShortcutInfo();
        ProgressShortcutInfo info = (ProgressShortcutInfo) tag;
        setTag(info);
        return info;
    }
}
