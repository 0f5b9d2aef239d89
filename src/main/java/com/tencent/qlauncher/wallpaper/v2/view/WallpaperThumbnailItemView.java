/*
 * Image view for one thumbnail cell. On top of the cached image drawn by its parent class, it can
 * redraw portrait images as a centered crop. It then overlays either a stretchable info bar with
 * the entry name or a selected or unselected marker. Its width is forced to half of the screen
 * width left after three grid gaps. Marker bitmaps and the text paint are made on first use. The
 * adapter drives it through setItemData, setHasInfoBar, setIconTop and setSelectionState, and only
 * setSelectionState invalidates.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperLayoutParams;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.memory.MemoryEngine;

import qrom.component.log.QRomLog;

public class WallpaperThumbnailItemView extends CacheableImageView {

    /**
     * Initialized so onDraw can read fields before the adapter binds an entry.
     */
    public WallpaperEntry itemData = new WallpaperEntry();

    private Paint textPaint;
    private Paint bitmapPaint;
    /**
     * Shared by the portrait crop and the info bar, so each sets the edges it needs before
     * drawing.
     */
    private Rect drawDestRect;
    private Rect srcRect;
    private boolean selected;
    private boolean isSelectable;
    private int iconTop;
    private boolean hasInfoBar;
    /**
     * Stays 0 until getTextPaint first runs.
     */
    private int textSize;
    /** 水平padding */
    private int paddingHorizontal;
    /** 垂直padding */
    private int paddingVertical;
    /**
     * Height of the decoded info bar background, used as the bar's drawn height.
     */
    private int infoBarHeight;
    private Bitmap selectedBitmap = null;
    private Bitmap unselectedBitmap = null;
    private Bitmap infoBackgroundBitmap = null;
    private NinePatch infoBackgroundPatch;
    private int screenWidth;
    private int gridSpacing;
    private Context context;

    public WallpaperThumbnailItemView(Context context) {
        this(context, null);
    }

    public WallpaperThumbnailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.wallpaper_group_thumbnail_padding_horizontal);
        paddingVertical = getResources().getDimensionPixelSize(R.dimen.wallpaper_group_thumbnail_padding_vertical);

        // 控制缩略图宽度
        // 用总宽度减去中间的间隔宽度，再除以2，即每个item的具体宽度。
        screenWidth = DisplayHelper.getInstance().getScreenWidth();
        // layoutParams[2]＝缩略图与旁边缩略图或屏幕边缘的间隔
        gridSpacing = WallpaperLayoutParams.getInstance(this.getContext()).getThumbnailParams()[2];
        // 信息栏背景可拉伸，所以用NinePatch绘制
        Bitmap bitmap = getInfoBackgroundBitmap();
        // The chunk from the decoded bitmap lets the background stretch to any bar width.
        infoBackgroundPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        infoBarHeight = bitmap.getHeight();
        drawDestRect = new Rect();

    	srcRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a thumbnail URL nothing is drawn beyond the parent's image.
        if (!TextUtils.isEmpty(itemData.thumbnailUrl)) {
            Drawable drawable = getDrawable();
            if(itemData.centerCropPortrait && drawable != null) {
            	int drawable_X = drawable.getBounds().width();
            	int drawable_Y = drawable.getBounds().height();
            	
            	
                // The crop applies only to images no wider than tall.
                if (drawable_X <= drawable_Y) {
                	QRomLog.d("WallpaperThumbnailItemView", "drawable_X = " + drawable_X + ", drawable_Y = " + drawable_Y);

                	// SRC mode replaces the image the parent class drew, so the crop below starts
                	// on a plain background.
                	canvas.drawColor(context.getResources().getColor(R.color.setting_layout_bg), PorterDuff.Mode.SRC); 
                	
            		drawDestRect.setEmpty();
            		srcRect.setEmpty();
                	
            		drawDestRect.right = getWidth();
            		drawDestRect.bottom = getHeight();
                	QRomLog.i("WallpaperThumbnailItemView", "draw rect: = , rect.left =" + drawDestRect.left + ", rect right = " + drawDestRect.right + ", rect bottom = " + drawDestRect.bottom + ", rect top = " + drawDestRect.top);
                	
                	
                	// For a 720x1280 image in a 360x640 view, ratio is 2, so the source is 360
                	// wide and (int)(2·640)/2 = 640 tall.
                	float ratio = (float)drawable_X / (float)this.getWidth();
                    
                    //可绘制区域
                	srcRect.right = drawable_X / 2;
    				srcRect.bottom = (int) (ratio * this.getHeight()) / 2;
    				
    	            // Centers the source horizontally at the top; in the example it spans x 180 to
    	            // 540.
    	            srcRect.offset((drawable_X - srcRect.width()) / 2, 0);
                	
                	QRomLog.i("WallpaperThumbnailItemView", "draw mSrcRect: = , mSrcRect.left =" + srcRect.left + ", mSrcRect right = " + srcRect.right + ", mSrcRect bottom = " + srcRect.bottom + ", mSrcRect top = " + srcRect.top);
                	
                	// This cast requires the drawable to be a BitmapDrawable.
                	canvas.drawBitmap(((BitmapDrawable)drawable).getBitmap(), srcRect, drawDestRect, bitmapPaint);
                }
            }

            if (hasInfoBar) {
                if (!TextUtils.isEmpty(itemData.name)) {
                    drawDestRect.left = getPaddingLeft();
                    drawDestRect.right = getWidth() - getPaddingRight();
                    drawDestRect.bottom = getHeight() - getPaddingBottom();
                    // The bar sits at the bottom inside the padding.
                    drawDestRect.top = drawDestRect.bottom - infoBarHeight;
                    infoBackgroundPatch.draw(canvas, drawDestRect);

                    // draw text
                    Paint paint = getTextPaint();
                    // getTextPaint must run before this line, since it sets textSize; the baseline
                    // sits paddingVertical plus half the text size above the bar's bottom.
                    int baseline = (drawDestRect.bottom - paddingVertical) - textSize/2;
                    canvas.drawText(itemData.name, drawDestRect.left + paddingHorizontal, baseline, paint);
                }
            } else {
                // Markers appear only in cells without an info bar, and only when selectable.
                if (isSelectable) {
                    if (selected) {
                        canvas.drawBitmap(getSelectedBitmap(), getPaddingLeft(), iconTop, bitmapPaint);
                    } else {
                        canvas.drawBitmap(getUnselectedBitmap(), getPaddingLeft(), iconTop, bitmapPaint);
                    }
                }
            }
        }
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Three gaps cover the two outer edges and the middle; a 1080 screen with spacing 20 gives
		// (1080 − 60) / 2 = 510. The height spec is passed through unchanged.
		super.onMeasure(MeasureSpec.makeMeasureSpec((screenWidth - gridSpacing * 3) / 2,
                // 缩略图宽度
                MeasureSpec.EXACTLY), heightMeasureSpec);
	}

    public final void setSelectionState(boolean isSelectable, boolean selected) {
        this.isSelectable = isSelectable;
        // A thumbnail that is not selectable is never selected.
        this.selected = (!this.isSelectable ? false : selected);
        invalidate();
    }

    public final boolean isThumbnailSelected() {
        return isSelectable && selected;
    }

    public final void setHasInfoBar(boolean hasInfoBar) {
        this.hasInfoBar = hasInfoBar;
    }

    public final void setItemData(WallpaperEntry itemData) {
        this.itemData = itemData;
    }

    public final void setIconTop(int iconTop) {
        this.iconTop = iconTop;
    }

    /**
     * Decoded once per view and reused; the marker getters follow the same pattern.
     */
    private Bitmap getInfoBackgroundBitmap() {
        if (infoBackgroundBitmap == null) {
            infoBackgroundBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_wallpaper_group_thumbnail_info_background);
        }
        return infoBackgroundBitmap;
    }

    private Bitmap getSelectedBitmap() {
        if (selectedBitmap == null) {
            selectedBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_wallpaper_thumbnail_selected);
        }
        return selectedBitmap;
    }

    private Bitmap getUnselectedBitmap() {
        if (unselectedBitmap == null) {
            unselectedBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_wallpaper_thumbnail_unselected);
        }
        return unselectedBitmap;
    }

    private Paint getTextPaint() {
        if (textPaint == null) {
            textSize = getResources().getDimensionPixelSize(R.dimen.wallpaper_group_thumbnail_textsize);
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(0xFFFFFFFF);
        }
        return textPaint;
    }
}
