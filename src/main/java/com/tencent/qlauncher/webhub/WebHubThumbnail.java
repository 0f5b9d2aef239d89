/*
 * One tile of the hub grid: a preview image inside a bordered frame, a title, and an overlaid
 * WebHubPlusImage. onFinishInflate sizes the preview and the plus overlay from
 * WebHubLayout.computeThumbnailSize, which WebHubPlusImage also uses for its own drawing, so all
 * three match. Data comes from the ThumbnailItem set as the view's tag. bindPreview fetches a
 * bitmap through ThumbnailListener, while bindPreviewWithLoader lets the listener fill the
 * ImageView itself. Clicks and long clicks are passed to the listener, and every touch is also
 * forwarded to the plus overlay to drive its pressed state.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.FloatButtonPrefs;

public class WebHubThumbnail extends FrameLayout implements View.OnClickListener,
View.OnLongClickListener {

    private ImageView previewView;
    private TextView titleView;
    private Rect hitRect = new Rect();
    private FrameLayout imageFrame;

    /**
     * Loaded once per tile and reused by bindPreview and showPlaceholder.
     */
    private Drawable placeholder;

    /**
     * Null until setThumbnailListener runs; the click handlers check it, but the bind methods call
     * it directly, so it must be set before binding.
     */
    private ThumbnailListener thumbnailListener;
    
    public WebHubThumbnail(Context context , AttributeSet attrs) {
        super(context, attrs);
        initPlaceholder();
    }

    private void initPlaceholder() {
        placeholder = getResources().getDrawable(R.drawable.webhub_no_pic_content);
    }

    public final void setThumbnailListener(ThumbnailListener l) {
        thumbnailListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        previewView = (ImageView) findViewById(R.id.preview);

        imageFrame = (FrameLayout)findViewById(R.id.imageFrame);
        layoutPreview();

        setOnClickListener(this);
        // The title gets the same handler, so tapping it selects the tile as well.
        titleView.setOnClickListener(this);

        setOnLongClickListener(this);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Looked up on every event, so a pluspreview child must exist. Each event reaches
        // handleTouch before normal dispatch, whether or not a child later consumes it.
        WebHubPlusImage plusImage = (WebHubPlusImage)findViewById(R.id.pluspreview);
        plusImage.handleTouch(ev);
        
        return super.dispatchTouchEvent(ev);
    }

    private void layoutPreview() {
        Resources resources = getResources();
        
        resources.getDimensionPixelSize(R.dimen.webhub_delete_bt_true_height);
        int whiteBorderWidth = resources.getDimensionPixelSize(R.dimen.webhub_thumbnail_white_line_size);
        
        int backLineSize = resources.getDimensionPixelSize(R.dimen.webhub_projection_bottom_size);
        int titleViewHeight = resources.getDimensionPixelSize(R.dimen.webhub_title_container_height);
        
        // Get thumbnail size
        int[] wh = WebHubLayout.computeThumbnailSize(getContext());
        int width = wh[0];
        int height = wh[1];
        
        // Set the preview view size
        LayoutParams previewParams = (LayoutParams) previewView.getLayoutParams();
        // The preview gets exactly the computed thumbnail size, the same size WebHubPlusImage
        // draws, so the overlay lines up with the image.
        previewParams.width = width;
        previewParams.height = height;

        // Set the plus view size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)findViewById(R.id.pluspreview).getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.bottomMargin = backLineSize + titleViewHeight;
        
        // Set the thumbnail border
        LayoutParams frameParams = (LayoutParams) imageFrame.getLayoutParams();
        // The frame is the preview plus a white border on each side; a 200x150 preview with a 3 px
        // border gives a 206x156 frame.
        frameParams.width = previewParams.width + whiteBorderWidth * 2;
        frameParams.height = previewParams.height + whiteBorderWidth * 2;
    }
    
   /**
    * The current tile gets its own background drawable, and every other tile gets the ordinary
    * frame background.
    */
   public final void setCurrentBackground(boolean isCurrent) {
       if (isCurrent)
           setBackgroundResource(R.drawable.launcher_webhub_thumbnail_bg_current);
       else
           setBackgroundResource(R.drawable.webhub_frame_bg);
   }

    @Override
    public void onClick(View v) {
        if (thumbnailListener != null) {
            thumbnailListener.selectThumbnail(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean longClicked = false;
        if (thumbnailListener != null) {
            thumbnailListener.startDragThumbnail(this);
            longClicked = true;
        }
        return longClicked;
    }

    public final void bindPreview() {
        Object tagObject = getTag();
        // A null tag leaves the tile unchanged, keeping the previous image. Any non-null tag must
        // be a ThumbnailItem or the cast throws.
        if (tagObject != null) {
            ThumbnailItem curItem = (ThumbnailItem)tagObject;
            setCurrentBackground(curItem.isCurrent());

            
            // The background color is chosen from night mode on every bind, so a mode switch shows
            // up on the next rebind.
            int defaultBgColor = FloatButtonPrefs.isNightMode(getContext())?
                    R.color.webhub_item_default_night_bg_color:
                    R.color.webhub_item_default_bg_color;
            previewView.setBackgroundColor(getResources().getColor(defaultBgColor));


            String url = curItem.getUrl();
            Bitmap bitmap = thumbnailListener.loadPreviewBitmap(curItem.getId());

            // A null bitmap from the listener shows the placeholder instead of leaving the old
            // image.
            if (bitmap != null) {
                previewView.setImageBitmap(bitmap);
            } else {
                previewView.setImageDrawable(placeholder);
            }
        }
    }

    public final void bindPreviewWithLoader() {
        Object tagObject = getTag();
        if (tagObject != null) {
            ThumbnailItem curItem = (ThumbnailItem)tagObject;
            setCurrentBackground(curItem.isCurrent());
            
            int defaultBgColor = FloatButtonPrefs.isNightMode(getContext())?
                    R.color.webhub_item_default_night_bg_color:
                    R.color.webhub_item_default_bg_color;
            previewView.setBackgroundColor(getResources().getColor(defaultBgColor));

            String url = curItem.getUrl();
            // Unlike bindPreview, no placeholder is set here; the listener is responsible for the
            // image.
            thumbnailListener.loadThumbnailImage(previewView, curItem.getId());
        }
    }

    public final void setTitle(String title) {
        // A null or empty title falls back to the no_title string.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(getContext().getString(R.string.no_title));
        }
    }

    public final void resetPreview() {
        showPlaceholder();
    }

    /**
     * Resets only the preview image and its color; the tile's current or normal frame background
     * is left as it is.
     */
    public final void showPlaceholder() {
        int defaultBgColor = FloatButtonPrefs.isNightMode(getContext())?
                R.color.webhub_item_default_night_bg_color:
                R.color.webhub_item_default_bg_color;
        previewView.setImageDrawable(placeholder);
        previewView.setBackgroundColor(getResources().getColor(defaultBgColor));
    }
}
