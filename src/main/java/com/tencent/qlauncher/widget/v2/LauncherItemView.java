/*
 * Abstract launcher icon view that fits a themed icon into its measured box and paints it in
 * layers. It draws the subclass's content through drawContent, optionally inside a mask layer,
 * then adds a pressed overlay, a centered and possibly shortened title with an ellipsis, a
 * download progress bar and a new-update dot. On top of those come corner signs: badge, more or
 * number sign, selection order, selected mark and install sign. init loads theme bitmaps and
 * paints; onMeasure then computes scale, icon position and the title and sign positions that
 * onDraw reads. Setters mostly store flags, load or drop bitmaps and request a redraw, and touch
 * events drive the pressed state that decides whether the outline cache is built or freed.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.OuterLineDrawer;
import com.tencent.qlauncher.home.AppItemKey;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qube.memory.MemoryEngine;

/**
 * Subclasses implement drawContent, which paints with the origin at the icon's top-left, and
 * bindItem; itemInfo, never assigned in this class, is read for the pressed outline and the
 * selection order.
 */
public abstract class LauncherItemView extends View {
    /**
     * A single U+00A0 no-break space; String.trim only strips characters up to U+0020, so
     * stripNbsp removes these separately before trimming.
     */
    protected static final String nbsp = new String(new char[] { 160 });
    // Width of the truncated title, used to place the ellipsis.
    private int titleEllipsisWidth;

    // /{ M: Attributes
    protected LauncherCallback callback;

    protected int maxProgress = 100;
    protected boolean enableFlag = true;
    protected boolean focusFlag = true;
    protected boolean titleVisible = true;

    protected boolean showTitle = true;
    /**
     * Set by layoutTitle when displayTitle is a shortened prefix, so onDraw appends "..." after
     * it; cleared when the title fits or by setShowTitle(false).
     */
    private boolean titleEllipsized;
    protected boolean subtitleShown = false;
    protected boolean badgeShown = false;
    protected boolean newUpdateShown = false;
    protected boolean uploadSign;
    protected boolean progressShown = false;
    protected boolean installShown = false;
    protected boolean markSelected=false;
    // Mask is disabled by default.
    protected boolean maskEnabled = false;
    // /} M: Attributes

    // /{ M: Constants
    protected ThemeResources theme;

    /**
     * Icon-local rect with origin 0,0 and side iconOuterSize; onDraw translates the canvas by
     * iconX, iconY before using it, and getIconRect offsets a copy into view coordinates.
     */
    protected Rect iconRect = new Rect();
    /**
     * Zero-height rect whose left is where the title text starts and whose top is the text
     * baseline, relative to the icon origin; set by layoutTitle.
     */
    private Rect titleRect = new Rect();
    protected Rect progressRect = new Rect();

    /**
     * Static, so every instance shares them: each init overwrites all three, and
     * refreshTitleMetrics rewrites subtitleFontMetrics at the drawing view's scale on every draw.
     */
    protected static Paint.FontMetricsInt fontMetricsInt;
    protected static Paint.FontMetrics subtitleFontMetrics;
    protected static Paint.FontMetrics orderFontMetrics;

    /**
     * Last measured size; onMeasure skips all layout when both match, so positions are recomputed
     * only on a size change.
     */
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int iconX = 0;
    protected int iconY = 0;
    /**
     * Raw value from setProgress; onDraw clamps it to 0..100 as a percentage.
     */
    protected int progress;

    protected int iconOuterSize;
    protected int iconInnerSize;

    protected String title;
    /**
     * Text actually drawn: the full title or a prefix that leaves room for the ellipsis; null
     * until layoutTitle first places a title.
     */
    private String displayTitle;

    //{ M: paints
    protected Paint titlePaint;
    protected Paint titleStrokePaint;
    protected Paint ellipsisPaint;
    protected Paint ellipsisStrokePaint;
    protected Paint subtitlePaint;
    protected Paint orderTextPaint;
    protected Paint dotPaint;
    protected Paint iconPaint;
    //} M: paints

    //{ M: padding
    protected int downloadPadding;
    private int newUpdatePadding;
    private int drawablePadding;
    //} M: padding
    private int newUpdateRadius;

    //{ M: badge bitmap
    private Bitmap badgeBitmap = null;
    private Bitmap moreEllipsisBitmap = null;
    private Bitmap moreBlankBitmap = null;
    private Bitmap selectedBlankBitmap=null;
    private Bitmap selectedSignBitmap=null;
    private Bitmap installBitmap = null;
    //} M: badge bitmap

    //{ M: progress bitmap
    private NinePatch progressBgPatch = null;
    private NinePatch progressFgPatch = null;
    //} M: progress bitmap

    private Point badgePos;

    private Point moreSignPos;

    private Point installPos;
    /**
     * 0 until updateIconSize sets it to 2 theme units times scale; added to the title baseline
     * when drawing.
     */
    private int titleIconMargin;

    private  int orderTextColor;

    // Pressed state bitmaps.
    protected Bitmap pressedBitmap = null;
    protected Bitmap pressedCache = null;

    //} M: Constants

    protected AppShortcut itemInfo;
    
    // Mask drawables.
    protected Bitmap maskBitmap = null;
    protected Bitmap shadowBitmap = null;
    /**
     * Fraction of the view height the icon may take, set once in init from the outer size, the
     * local margin and the 10sp textSize.
     */
    private float sizeRatio;
    /**
     * Fitted icon size divided by the resource outer size; 0 until the first onMeasure calls
     * updateIconSize, and used to scale every corner sign.
     */
    private float scale = 0;

    public LauncherItemView(Context context) {
        super(context);
        init();
    }
    
    public LauncherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }

    /**
     * The null checks on paints always pass here because they are instance fields not yet
     * assigned, so each view gets its own paints.
     */
    private void init() {
        setClickable(true);
        setLongClickable(true);
        setFocusable(true);
        setEnabled(true);

        theme = ThemeLoader.getInstance().getThemeResources(getContext());
        Context context = LauncherApp.getInstance();
        iconOuterSize = context.getResources().getDimensionPixelSize(
                R.dimen.launcher_theme_icon_outer_size);
        iconInnerSize = context.getResources().getDimensionPixelSize(
                R.dimen.launcher_theme_icon_inner_size);
        // Local value used only for sizeRatio below; the field with this name is set later in
        // updateIconSize.
        int titleIconMargin = (int) (2 * theme.scale); /// M: Margin

        // get res
        pressedBitmap = theme.loadBitmapWithDefault("launcher_theme_icon_pressed", R.drawable.launcher_theme_icon_pressed,theme.isDefaultResourceUsed());
        // Mask and shadow are passed to ThemeIconUtils.drawWithMask only while maskEnabled is
        // true.
        maskBitmap = theme.loadBitmapWithDefault("launcher_theme_icon_mask", R.drawable.launcher_theme_icon_mask,theme.isDefaultResourceUsed());
        shadowBitmap = theme.loadBitmapWithDefault("launcher_theme_icon_shadow", R.drawable.launcher_theme_icon_shadow,theme.isDefaultResourceUsed());
        if (iconPaint == null) {
            iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            iconPaint.setAntiAlias(true);
        }
        // Starts at full resource size; updateIconSize shrinks it once the view is measured.
        iconRect.set(0, 0, iconOuterSize, iconOuterSize);

        // Initialize the text paint.
        initTitlePaint();
        // Stroke paints are created only if the theme enables stroke text now;
        // setStrokeColorInFolder needs them to exist.
        if (isStrokeTextEnabled()) {
            initTitleStrokePaint();
            initEllipsisStrokePaint();
        }
        Resources resources = LauncherApp.getInstance().getResources();

           // 10sp in pixels for the current display; base size for subtitle and order text, and
           // multiplied by scale for the subtitle in refreshTitleMetrics.
           textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, resources.getDisplayMetrics());

         // Text color of the order number in multi-selection state.
         orderTextColor = LauncherApp.getInstance().getResources().getColor(R.color.select_icon_order_text_color);      

         if (subtitlePaint==null)
         {
             subtitlePaint = new Paint();
          subtitlePaint.setAntiAlias(true);
         subtitlePaint.setTextSize(textSize);
         subtitlePaint.setColor(Color.WHITE);
         subtitlePaint.setTextAlign(Paint.Align.CENTER);
         subtitleFontMetrics=subtitlePaint.getFontMetrics();
         }
         if (orderTextPaint==null)
         {
             orderTextPaint = new Paint();
         orderTextPaint.setAntiAlias(true);
         orderTextPaint.setTextSize(textSize);
         orderTextPaint.setColor(orderTextColor);
         orderTextPaint.setTextAlign(Paint.Align.CENTER);
         orderFontMetrics=orderTextPaint.getFontMetrics();
         }
         if (dotPaint==null)
         {
             dotPaint=new Paint();
             dotPaint.setAntiAlias(true);
             dotPaint.setColor(LauncherApp.getInstance().getResources().getColor(R.color.icon_new_update_color));
         }

        // Float division because textSize is a float. Example: outer 96, margin 6, textSize 30
        // gives 96/132, about 0.727 of the height for the icon.
        sizeRatio = iconOuterSize / (titleIconMargin + iconOuterSize + textSize);
    }
 
    // /{ M: Resources
    /**
     * Initialize and load the background when the progress is shown.
     */
    @SuppressWarnings("deprecation")
    private void loadProgressBackground() {
        // Decodes once; setProgressShown(false) drops the reference, so the next show decodes
        // again. If decoding yields null the patch stays null and onDraw skips the bar.
        if (progressBgPatch == null) {
            Bitmap bitmap = MemoryEngine.getInstance().decodeResource(
                    LauncherApp.getInstance().getResources(),
                    R.drawable.v2_progressbar_bg);
             if (bitmap != null) {
                progressBgPatch = new NinePatch(bitmap,
                        bitmap.getNinePatchChunk(), null);
            }
        }
    }

    /**
     * Initialize and load the foreground when the progress is shown.
     */
    @SuppressWarnings("deprecation")
    private void loadProgressForeground() {
        // Same lazy decode as the background; the nine-patch chunk lets draw stretch the bitmap to
        // the filled part of progressRect.
        if (progressFgPatch == null) {
            Bitmap bitmap = MemoryEngine.getInstance().decodeResource(
                    LauncherApp.getInstance().getResources(),
                    R.drawable.v2_app_progressbar_ongoing);
            if (bitmap != null) {
                progressFgPatch = new NinePatch(bitmap,
                        bitmap.getNinePatchChunk(), null);
            }
        }
    }

    /**
     * Get whether is used stroke text style.
     *
     * @return true if is used stroke text.
     */
    public final boolean isStrokeTextEnabled() {
        // Theme boolean with the app resource as fallback; read at init and again on every draw.
        return theme.getBoolean2("launcher_theme_icon_stroke_text_enabled",
                R.bool.launcher_theme_icon_stroke_text_enabled);
    }

    /**
     * Initialize the stroke ellipsis paint.
     */
    private void initEllipsisStrokePaint() {
        // STROKE style at the theme stroke width draws only glyph outlines; onDraw paints this
        // before ellipsisPaint so the fill sits inside the outline, both at 10sp.
        if (ellipsisStrokePaint == null) {
            ellipsisStrokePaint = new Paint();
        }

        Resources resources = LauncherApp.getInstance().getResources();
            float  ellipsisTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, resources.getDisplayMetrics());
        int strokeWidth = theme.getDimensionPixelSize2("launcher_theme_icon_stroke_text_width",
                R.dimen.launcher_theme_icon_stroke_text_width);
        ellipsisStrokePaint.setTextSize(ellipsisTextSize);
        int strokeColor = theme.getColor2("launcher_theme_icon_color_stroke_text",
                R.color.launcher_theme_icon_color_stroke_text, true);
        ellipsisStrokePaint.setAntiAlias(true);
        ellipsisStrokePaint.setColor(strokeColor);
        ellipsisStrokePaint.setStyle(Paint.Style.STROKE);
        ellipsisStrokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Initialize the stroke title paint.
     */
    private void initTitleStrokePaint() {
        if (titleStrokePaint == null) {
            titleStrokePaint = new Paint();
        }

        Resources resources = LauncherApp.getInstance().getResources();
       
        // Same 13sp as titlePaint so the outline lines up with the filled glyphs.
        float titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, resources.getDisplayMetrics());
        int strokeWidth = theme.getDimensionPixelSize2("launcher_theme_icon_stroke_text_width",
                R.dimen.launcher_theme_icon_stroke_text_width);
        titleStrokePaint.setTextSize(titleTextSize);
        int strokeColor = theme.getColor2("launcher_theme_icon_color_stroke_text",
                R.color.launcher_theme_icon_color_stroke_text, true);
        titleStrokePaint.setAntiAlias(true);
        titleStrokePaint.setColor(strokeColor);
        titleStrokePaint.setStyle(Paint.Style.STROKE);
        titleStrokePaint.setStrokeWidth(strokeWidth);
    }

    protected float textSize;

    /**
     * Initialize the title paint.
     */
    private void initTitlePaint() {
        // Also records the title font's integer metrics, whose ascent layoutTitle adds to turn the
        // title top into a baseline.
        if (titlePaint == null) {
            titlePaint = new Paint();
        }
        Context context = LauncherApp.getInstance();
        float titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        int textColor = theme.getColor2("launcher_theme_icon_color_text",
                R.color.launcher_theme_icon_color_text, true);

        // Shadow layer handler.
        if (theme.getBoolean2("launcher_theme_icon_shawdow_text_shown",
                R.bool.launcher_theme_icon_shawdow_text_shown)) {
            int shadowRadius = theme.getDimensionPixelSize2(
                    "launcher_theme_icon_shadow_radius_text",
                    R.dimen.launcher_theme_icon_shadow_radius_text);
            int shadowDx = theme.getDimensionPixelSize2("launcher_theme_icon_shadow_dx_text",
                    R.dimen.launcher_theme_icon_shadow_dx_text);
            int shadowDy = theme.getDimensionPixelSize2("launcher_theme_icon_shadow_dy_text",
                    R.dimen.launcher_theme_icon_shadow_dy_text);
            int shawdowColor = theme.getColor2("launcher_theme_icon_color_shadow",
                    R.color.launcher_theme_icon_color_shadow, true);
            titlePaint
                    .setShadowLayer(shadowRadius, shadowDx, shadowDy,
                            shawdowColor);
        }

        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(textColor);
        fontMetricsInt = titlePaint.getFontMetricsInt();
        // M: To draw ellipsis title.
        if (ellipsisPaint == null) {
            // Copied from titlePaint so the ellipsis keeps its shadow layer and anti-aliasing,
            // then resized to 10sp.
            ellipsisPaint = new Paint(titlePaint);
        }
        float ellipsisTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        ellipsisPaint.setColor(textColor);
        ellipsisPaint.setTextSize(ellipsisTextSize);
    }

    /**
     *Different title color in folder window.
     *
     * @param inFolderWindow true if set title color as in folder
     */
    public final void setTextColorInFolder(boolean inFolderWindow) {

        // Starts from the normal color, so passing false restores it after the view leaves a
        // folder.
        int textColor = theme.getColor2("launcher_theme_icon_color_text",
                R.color.launcher_theme_icon_color_text, true);
        if (inFolderWindow) {
            textColor = theme.getColor2(
                    "launcher_theme_icon_color_text_in_folder",
                    R.color.launcher_theme_icon_color_text_in_folder, true);
        }

        titlePaint.setColor(textColor);
        ellipsisPaint.setColor(textColor);
    }

    /**
     *Different stroke color in folder window.
     */
    public final void setStrokeColorInFolder() {

        // Needs the stroke paints from init, which exist only if stroke text was enabled at
        // construction.
        int strokeColor = theme.getColor2(
                "launcher_theme_icon_color_stroke_text_in_folder",
                R.color.launcher_theme_icon_color_stroke_text_in_folder, true);
        titleStrokePaint.setColor(strokeColor);
        ellipsisStrokePaint.setColor(strokeColor);
    }
    // / @}

    public final Rect getIconRect() {
        // Returns a copy in view coordinates so callers cannot move the shared iconRect.
        Rect iconRect = new Rect(this.iconRect);
        iconRect.offset(iconX, iconY);
        return iconRect;
    }
    public final float getScale() {
    	
    	return scale;
    }

    public final int getIconX() {
        
        return iconX;
    }

    public final int getIconY() {
        return iconY;
    }

    public final int getIconOuterSize() {
        return iconOuterSize;
    }

    public final int getIconInnerSize() {
        return iconInnerSize;
    }
    public final boolean getTitleVisible()
    {
        return titleVisible;
    }
    public final void setTitleVisible(boolean visible) 
    {
        // Stores and redraws only when the value actually changes.
        if(titleVisible == !visible)
        {
            titleVisible = visible;
            invalidate();
        }
    }

    public final void  setTitle(String title) {
        
     // Null becomes an empty title; layoutTitle then measures zero width and places it as not
     // ellipsized.
     if (title!=null)
      this.title = stripNbsp(title);
     else 
         this.title="";
        // Layout uses the current iconOuterSize, drawablePadding and scale, so a title set before
        // measuring is laid out again by onMeasure.
        layoutTitle();
    }
     
    public static String stripNbsp(String rawStr) {
        // replaceAll takes a regex, and a lone no-break space has no special meaning there, so
        // every one is removed; a name with a leading no-break space and a trailing space plus
        // no-break space comes back as just the name.
        return rawStr.replaceAll(nbsp, "").trim();
    }

    /**
     * Renders this icon's content into any rect at a given scale, with the same mask layering
     * onDraw uses, for drawing outside the view's own onDraw.
     */
    public final void drawIcon(Canvas canvas, Rect rect, float iconScale) {
        if (maskEnabled) {
            // The offscreen layer holds only the content drawn next, which is handed to
            // drawWithMask with the mask and shadow before restore composites the layer onto the
            // canvas.
            canvas.saveLayer(rect.left, rect.top, rect.right, rect.bottom, iconPaint, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }
        drawContent(canvas, rect, iconScale);
        if (maskEnabled) {
            ThemeIconUtils.drawWithMask(canvas, rect, iconPaint,
                    maskBitmap, shadowBitmap);
            canvas.restore();
        }
    }

    /**
     * In onDraw the canvas origin is already at the icon's top-left; iconRect gives the area and
     * iconScale the current scale.
     */
    protected abstract void drawContent(Canvas canvas, Rect iconRect, float iconScale);

    public abstract void bindItem(ItemInfo info);

    /**
     * The 1-based place of this item in the home screen's multi-selection, as drawn on its
     * selected sign; null when the item is not selected.
     */
    private String getSelectionOrder()
    {
        // Null when unselected or when the context is not a Launcher, since the ordered selection
        // list comes from the Launcher.
        if (!itemInfo.selected || !(getContext() instanceof Launcher))
            return null;
        List<AppItemKey> keys = ((Launcher) getContext()).getLauncherUI().getSelectedItems();
        for (int i = 0; i < keys.size(); i++)
        {
            // Identity comparison, so only this exact AppShortcut object matches; being fourth in
            // the list returns "4".
            if (keys.get(i).model == itemInfo)
                return String.valueOf(i + 1);
        }
        return null;
    }

    public final void setSignSelected(boolean selected)
    {
        // The selected-sign bitmap loads on the first change and stays cached; onDraw draws it at
        // the icon's top-left while markSelected is true.
        if (markSelected!=selected)
        {
            markSelected=selected;
            if (selectedSignBitmap==null) 
            {
                
                selectedSignBitmap= theme.loadBitmapWithDefault("launcher_theme_icon_sign_selected",
                        R.drawable.launcher_theme_icon_sign_selected, true);
            }
            invalidate();
        }
    }
    public final void setShowTitle(boolean show) {
        if(showTitle == !show)
        {
            showTitle = show;         
            // Hiding the title also clears the ellipsis flag so "..." is not drawn alone; showing
            // it again leaves the flag false until layoutTitle runs.
            if (!showTitle) 
                 titleEllipsized=showTitle;
            
            invalidate();
        }
    }

    private boolean getShowTitle() {
        return showTitle;
    }

    @Override
    public void onDraw(Canvas canvas) 
    {
        // Draws nothing unless VISIBLE. Icon content, pressed overlay, title, progress bar and
        // update dot are drawn in icon-local coordinates; after translating back, badge, more
        // sign, selection order, selected mark and install sign follow in view coordinates, each
        // over the last.
        if(this.getVisibility()==View.VISIBLE)
        {
        // M: Added to solve the draw problem due to underline draw of Textview.
        canvas.setDensity(0);

        super.onDraw(canvas);
        // Rescales the subtitle paint to this view's scale before the subtitle is drawn below.
        refreshTitleMetrics(LauncherApp.getInstance());
        canvas.translate(iconX, iconY);
        
        if (maskEnabled) {
            canvas.saveLayer(0 , 0 , iconRect.width(), iconRect.height(), iconPaint, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG );
        }

        drawContent(canvas, iconRect, scale);

        if (maskEnabled) {
            ThemeIconUtils.drawWithMask(canvas, iconRect, iconPaint,
                    maskBitmap, shadowBitmap);

            canvas.restore();
        }
        // A theme pressed bitmap wins; otherwise an outlined copy of the item icon is built once
        // per press and freed as soon as a draw finds the view not pressed.
        if (isPressed()) 
        {
               if (pressedBitmap!=null) 
                {
            	   canvas.drawBitmap(pressedBitmap, null, iconRect, iconPaint);
                } 
               else 
               { 
             
                   if (pressedCache == null) 
                   {
                       // May return null when no item or icon is available; then nothing is drawn
                       // and the build is retried on the next pressed draw.
                       pressedCache = createPressedBitmap();
                   }               
               
                   if (pressedCache != null) 
                   {
                      canvas.drawBitmap(pressedCache, null, iconRect, iconPaint);
                   }
               }
        }
         else 
         {
              if (pressedCache != null) 
              {
                  ThemeIconUtils.recycleBitmap(pressedCache);
                  pressedCache = null;
              }
          }

        if(this.getShowTitle() && displayTitle!=null)
        {
            if (isStrokeTextEnabled()) 
            {
                // Stroke first, fill over it, at the same point; titleRect.top is already the
                // baseline from layoutTitle, plus the margin.
                canvas.drawText(displayTitle, titleRect.left, titleRect.top + titleIconMargin, titleStrokePaint);
            }
            canvas.drawText(displayTitle, titleRect.left, titleRect.top + titleIconMargin, titlePaint);
        }
        if(titleEllipsized)
        {
            if (isStrokeTextEnabled()) {
                // Ellipsis starts 1px after the measured prefix width: title left 10 and prefix
                // width 50 put "..." at x 61.
                canvas.drawText("...", titleRect.left + titleEllipsisWidth + 1, titleRect.top + titleIconMargin, ellipsisStrokePaint);
            }
            canvas.drawText("...", titleRect.left + titleEllipsisWidth + 1, titleRect.top + titleIconMargin, ellipsisPaint);
                    
        }

        // Needs both nine-patches, which exist only after setProgressShown(true) decoded them.
        if (progressShown && progressBgPatch != null
                && progressFgPatch != null) 
        {

            // Background spans the icon width less downloadPadding on each side, its own patch
            // height tall, with its bottom downloadPadding above the icon bottom.
            progressRect.set(iconRect.left + downloadPadding,
                    iconRect.bottom - downloadPadding
                            - progressBgPatch.getHeight(), iconRect.right
                            - downloadPadding, iconRect.bottom
                            - downloadPadding);
            progressBgPatch.draw(canvas, progressRect,null);

            int percent = Math.max(0, Math.min(100, progress));
            // Fill is the padded track width times the clamped percent: icon width 100, padding 6
            // and progress 50 give 88*50/100 = 44; progress 130 clamps to 100 and fills 88.
            int drawW = (iconRect.width() - downloadPadding * 2) * percent / 100;
          

            // Never narrower than the foreground patch's own width, so 0% still draws its minimum
            // piece.
            drawW = Math.max(progressFgPatch.getWidth(), drawW);
            progressRect.set(iconRect.left + downloadPadding,
                    iconRect.bottom - downloadPadding
                            - progressBgPatch.getHeight(), iconRect.left
                            + downloadPadding + drawW, iconRect.bottom
                            - downloadPadding);
            progressFgPatch.draw(canvas, progressRect,null);
        }
     
        if (newUpdateShown ) 
        {            
            // titleRect has zero height, so the dot's center sits the margin above the title
            // baseline and radius plus padding left of where the text starts.
            canvas.drawCircle(titleRect.left - newUpdateRadius - newUpdatePadding, 
                    titleRect.top - titleIconMargin - titleRect.height()/2, 
                    newUpdateRadius, 
                    dotPaint);                        
        }
        // Undo the icon translation; the signs below use view coordinates from the layout methods.
        canvas.translate(-iconX, -iconY);
        
        if (badgeShown ) 
        {
            Bitmap badge = badgeBitmap;
            Point position = badgePos;
                if (badge!=null && position!=null)
                {
          
                    drawBitmapAt(badge, canvas, position.x , position.y);
                 }
             
        }
        if (subtitleShown) 
        {
            // With the number sign type and a non-empty subtitle, the blank bitmap is drawn with
            // the subtitle centered on it; the number type with an empty subtitle draws nothing,
            // and other types draw the ellipsis bitmap.
            if(signType==IconInfo.NumType && moreBlankBitmap!=null && moreSignPos!=null)
            {
                if(!TextUtils.isEmpty(subtitle))
                {   
                    drawBitmapAt( moreBlankBitmap, canvas, moreSignPos.x , moreSignPos.y );             
                    // Center of the scaled bitmap; the baseline adds half of bottom minus top and
                    // subtracts bottom to center the text box. Example: top -10, bottom 3 gives
                    // center + 3.5, so the text spans 6.5 above and below center.
                    float textX = moreSignPos.x+moreBlankBitmap.getWidth()*scale/2,
                          textY = (int) (moreSignPos.y+moreBlankBitmap.getHeight()*scale/2 + (subtitleFontMetrics.bottom - subtitleFontMetrics.top) / 2f - subtitleFontMetrics.bottom);
                    canvas.drawText(subtitle,textX,textY,subtitlePaint);
                }
            }
                
            else if (moreEllipsisBitmap!=null && moreSignPos!=null)
                    drawBitmapAt(moreEllipsisBitmap, canvas, moreSignPos.x, moreSignPos.y);            
        }
        
        // getSelectionOrder scans the Launcher's selection list here and again at drawText below.
        if(itemInfo!=null && !TextUtils.isEmpty(getSelectionOrder()))
        {
            
            // Reloaded when missing or recycled, since drawing a recycled bitmap throws.
            if (selectedBlankBitmap==null || selectedBlankBitmap.isRecycled()) 
            {
                
                selectedBlankBitmap= theme.loadBitmapWithDefault("launcher_theme_icon_sign_selected_blank",
                        R.drawable.launcher_theme_icon_sign_selected_blank, true);
            }
            if (selectedBlankBitmap!=null && !selectedBlankBitmap.isRecycled())
           {
                // Drawn at the icon's top-left, with the order number centered by the same
                // baseline formula using the 10sp order metrics, which are not rescaled.
                drawBitmapAt(selectedBlankBitmap, canvas, iconX, iconY);
                float textX = iconX+selectedBlankBitmap.getWidth()*scale / 2,
                       textY = (int) (iconY+selectedBlankBitmap.getHeight()*scale / 2 + (orderFontMetrics.bottom - orderFontMetrics.top) / 2f - orderFontMetrics.bottom);
               canvas.drawText(getSelectionOrder(), textX, textY, orderTextPaint);
           }
        }
        if(markSelected)
        {
            
            // selectedSignBitmap is loaded by setSignSelected, the only place markSelected is set
            // true.
            drawBitmapAt(selectedSignBitmap, canvas, iconX, iconY);
        }
      
        if (installShown && installBitmap != null && installPos != null) 
        	drawBitmapAt(installBitmap, canvas, installPos.x, installPos.y);
        }
    }
    
    /**
     * Places the bitmap's top-left at x,y and scales about that point; save and restore keep the
     * translate and scale from affecting later drawing. Does nothing if canvas or paint is null.
     */
    public static void drawScaledBitmap(Bitmap bitmap, Canvas canvas, float x, float y, float scale, Paint paint) {
    	if (canvas != null && paint != null) {
	    	canvas.save();
	    	canvas.translate(x, y);
	    	canvas.scale(scale, scale);
	    	canvas.drawBitmap(bitmap, 0, 0, paint);
	    	canvas.restore();
    	}
	}
    
    private void drawBitmapAt(Bitmap bitmap, Canvas canvas, float x, float y)
    {
    	drawScaledBitmap(bitmap, canvas, x, y, scale, iconPaint);
    }

    /**
     * Width is capped at 95% of the view width, height at sizeRatio of the view height, both at
     * the resource size; the smaller wins. Example: outer 96, inner 72, width 80, height 120,
     * sizeRatio 0.8 gives w 76, h 96, icon 76, scale 0.79, inner 57.
     */
    private void updateIconSize(int width, int height)
    {
        Context context = LauncherApp.getInstance();
        int outerSize = context.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        int innerSize = context.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_inner_size);
        float w = width*0.95f > outerSize ? outerSize: width*0.95f;
        float h = height*sizeRatio > outerSize ? outerSize : height*sizeRatio;
        
        iconOuterSize = w < h ? (int)w : (int)h;
        iconRect.set(0, 0, iconOuterSize, iconOuterSize);
        scale = (float)iconOuterSize/outerSize;

        // drawablePadding and the margin follow scale; download padding, update padding and dot
        // radius stay at resource size.
        drawablePadding = (int)(context.getResources().getDimensionPixelSize(R.dimen.app_icon_drawable_padding) * scale);
        titleIconMargin =  (int) (2 * theme.scale * scale);
        
        downloadPadding = context.getResources().getDimensionPixelSize(R.dimen.launcher_icon_download_padding);
        newUpdatePadding = context.getResources().getDimensionPixelSize(R.dimen.launcher_title_new_update_padding);
        newUpdateRadius = context.getResources().getDimensionPixelSize(R.dimen.launcher_title_new_update_radius);

        // Multiply before dividing so integer math keeps the inner-to-outer ratio: 76*72/96 = 57.
        iconInnerSize = iconOuterSize*innerSize/outerSize;
    }
    
    /**
     * Scales the subtitle text to the current icon scale.
     */
     private void refreshTitleMetrics(Context context) 
     {
           // Only while a subtitle shows; since subtitleFontMetrics is static, it then reflects
           // this view's scale until another view draws.
           if (subtitleShown && !TextUtils.isEmpty(subtitle))
          {            
           subtitlePaint.setTextSize(textSize*scale);
           subtitleFontMetrics = subtitlePaint.getFontMetrics();
           }
     }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Same size as last time, so earlier positions still hold.
        if(w == lastWidth && h == lastHeight)
            return;

        lastWidth = w;
        lastHeight = h;
        
        updateIconSize(w,h);

        // Centers the icon horizontally; integer division can leave it one pixel left of center.
        iconX = (w / 2) - (iconOuterSize / 2);
        
        int textPaintHeight = getShowTitle() ? (int) titlePaint.getTextSize() : 0; 
        // With a title, icon plus text height plus margin, less drawablePadding, is centered: h
        // 120, icon 76, text 39, margin 5, padding 6 gives iconY 3. Without a title only icon and
        // margin are centered.
        if(showTitle)
            iconY = (h - iconOuterSize - textPaintHeight -titleIconMargin + drawablePadding) / 2; //height - top position
        else
            iconY = (h - iconOuterSize-titleIconMargin) / 2;

        // Signs and title depend on the new scale, iconX and iconY, so they are laid out after
        // those.
        layoutBadge();
        layoutMoreSign();
        layoutInstall();
        layoutTitle();
    }

    /**
     * Places the scaled badge at the icon top, right-aligned by mirroring the icon's left inset
     * iconX from the measured right edge; without a bitmap the old position stays.
     */
    private void layoutBadge() 
    {
            Bitmap bitmap = badgeBitmap;
            if (bitmap!=null)
            badgePos = new Point((int)(getMeasuredWidth() - bitmap.getWidth()*scale - iconX),iconY);        
    }
    
    /**
     * Same right-aligned placement as the badge, computed from the blank bitmap and also used for
     * the ellipsis sign.
     */
    private void layoutMoreSign() 
    {
            Bitmap bitmap = moreBlankBitmap;
            if (bitmap!=null)
            moreSignPos = new Point((int)(getMeasuredWidth() - bitmap.getWidth()*scale - iconX),
                    iconY);        
    }

    /**
     * Same right-aligned placement, for the install sign.
     */
    private void layoutInstall() {
        Bitmap bitmap = installBitmap;
        if (bitmap != null)
        	installPos = new Point((int) (getMeasuredWidth() - bitmap.getWidth()*scale - iconX),
                    iconY);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view detached mid-press does not come back drawn as pressed, and its next draw frees
        // the outline cache.
        setPressed(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        
        // Keeps the base click and long-click handling and its return value; pressed is set on
        // down and cleared on up or cancel unless the callback refuses touches.
        boolean returnValue = super.onTouchEvent(event);
        boolean touchable = true;
        if (callback != null && !callback.allowItemTouch())
            touchable = false;

        if (touchable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setPressed(true);
                    invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setPressed(false);
                    invalidate();
            }
        }
        return returnValue;
    }

    private void layoutTitle() 
    {
    	
        // Zero-height rect across the icon width at the icon bottom plus drawablePadding times
        // scale; its width is what the title must fit.
        titleRect.set(0, (int) (iconOuterSize + drawablePadding * scale), iconOuterSize, (int) (iconOuterSize + drawablePadding * scale));
        // Null title, zero width or hidden title leave displayTitle and the ellipsis flag
        // unchanged.
        if (title != null && titleRect.width() != 0) 
        {
            if (showTitle) 
            {
                Rect bounds = new Rect();
                String ellipsis = "...";
                ellipsisPaint.getTextBounds(ellipsis, 0, ellipsis.length(), bounds);
                
                int ellipsisWidth = bounds.width();
                // Make sure we use the same ascent as the title
                int offsetMajor = Math.abs(fontMetricsInt.ascent);
                titlePaint.getTextBounds(title, 0, title.length(), bounds);
                // Titles of five or fewer characters are never shortened, even when wider than the
                // icon. Longer ones lose one trailing character at a time until prefix plus
                // ellipsis fits; if none fits, displayTitle and titleEllipsized keep their earlier
                // values.
                if (iconRect.width() < bounds.width() && title.length() > 5) {
                    // Try shortened titles until one fits
                    for (int length = title.length() - 1; length > 0; length--) {
                        String prefix = title.substring(0, length);
                        titlePaint.getTextBounds(prefix, 0, prefix.length(), bounds);

                        if (iconRect.width() >= bounds.width() + ellipsisWidth) {
                            displayTitle = prefix;
                            titleEllipsized = true;
                            // Centers prefix plus ellipsis under the icon and moves the top down
                            // by the ascent so it becomes the baseline: center 38, prefix 60,
                            // ellipsis 12 put the text at x 2.
                            titleRect.offsetTo(
                                    titleRect.centerX() - (ellipsisWidth + bounds.width()) / 2,
                                    offsetMajor + titleRect.bottom);
                            titleEllipsisWidth = bounds.width();
                            break;
                        }
                    }
                } else {
                    displayTitle = title;
                    titleEllipsized = false;
                    // bounds still holds the full title's measure from the check above.
                    titleRect.offsetTo(titleRect.centerX() - bounds.width() / 2,
                            titleRect.bottom + offsetMajor);
                }
            }
        }
    }
    
    /**
     * No redraw is requested here; the bar appears or disappears on the next draw.
     */
    public final void setProgressShown(boolean shown) {
        progressShown = shown;
        // M: Need to add separate bitmaps management.
        if (progressShown) {
            loadProgressBackground();
            loadProgressForeground();
        } else {
            progressBgPatch = null;
            progressFgPatch = null;
        }
    }

    public final void setProgress(int percent) {
        // Stored raw and clamped in onDraw; no redraw is requested here.
        progress = percent;
      
    }

    private String subtitle;
    public final void setSubtitleShown(boolean shown) {
        subtitleShown = shown;
        if (subtitleShown) {
            // Loads both when either is missing and places the sign from the current scale and
            // iconX; hiding drops both bitmaps but keeps moreSignPos.
            if (moreEllipsisBitmap == null || moreBlankBitmap == null) {
                moreEllipsisBitmap = theme.loadBitmapWithDefault(
                        "launcher_theme_icon_sign_more_ellipsis",
                        R.drawable.launcher_theme_icon_sign_more_ellipsis,
                        true);
                moreBlankBitmap = theme.loadBitmapWithDefault(
                        "launcher_theme_icon_sign_more_blank",
                        R.drawable.launcher_theme_icon_sign_more_blank, true);
                layoutMoreSign();

            }
        } else {
            moreEllipsisBitmap = null;
            moreBlankBitmap = null;
        }
        invalidate();
    }
    public final void clearBadge(boolean shown)
    {
        // The argument is not read: the badge is hidden and its bitmap dropped.
        badgeShown = false;
        badgeBitmap=null;
        invalidate();
    }

    public final void setNewUpdateShown(boolean shown) {
      newUpdateShown = shown;
      invalidate();
    }
    public final void setInstallShown(boolean installShown) {
      this.installShown = installShown;
      // M: Need to add separate bitmaps management.
      if (installShown) {
          // Loaded once per show and placed right away; hiding drops the bitmap so the next show
          // reloads it.
          if (installBitmap==null) 
          {              
              installBitmap = theme.loadBitmapWithDefault("launcher_theme_icon_sign_install",
                      R.drawable.launcher_theme_icon_sign_install, true);
              layoutInstall();
          }
      }
      else 
      {
          installBitmap=null;
      }
      invalidate();
  }
   
    private IconInfo signType;
    public final void setSignType(IconInfo type)
    {
        signType = type;
    }
    public final void setSubtitle(String txt) 
    {
        subtitle = txt;
    }


    public final void setCallback(Context context) {

        // The context must implement LauncherCallback or the cast throws ClassCastException;
        // onTouchEvent asks it whether touches are allowed.
        callback = (LauncherCallback) context;
    }

    @SuppressWarnings("deprecation")
    private Bitmap createPressedBitmap() {
        Bitmap icon = null;
        if (this.itemInfo!=null) 
        {
            Bitmap iconBitmap = this.itemInfo.getThemeIcon();
            if (iconBitmap != null && !iconBitmap.isRecycled()) 
            {
                 // Copy at the icon's current size: the theme icon is stretched to iconRect, then
                 // OuterLineDrawer applies the theme's outer-line color to it.
                 icon = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888);
                 if (icon != null) 
                 {
                     int color = theme.getColor2("launcher_theme_icon_color_outer_line",
                             R.color.launcher_theme_icon_color_outer_line, true);
                 
                     Canvas canvas = new Canvas(icon);
                     canvas.drawBitmap(iconBitmap, null, iconRect, iconPaint);
                     OuterLineDrawer drawer = new OuterLineDrawer();
                     drawer.applyOutline(icon, canvas, color, color);
                 }
            }       
        }
        
        return icon;
    }

    public final int getTitleHeight() {
        // Same term that onMeasure subtracts when centering the icon with a title shown: text size
        // less drawablePadding, or 0 when hidden.
        return getShowTitle() ? (int) titlePaint.getTextSize() - drawablePadding : 0;
    }
}
