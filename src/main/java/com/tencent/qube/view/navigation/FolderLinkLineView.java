package com.tencent.qube.view.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.navigation.EngineSettings;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.utils.QubeLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * this view draws link items side by side in a single horizontal line.
 * the items are FolderLinkItem objects; the line does the hit testing for
 * all of them and highlights the item under the finger on touch events.
 */
public class FolderLinkLineView extends View {

    protected FolderHost host;
    protected ArrayList items;
    /**
     * This is the folder index passed to host.isExpanded, not a pressed item.
     */
    protected int folderIndex = -1;
    /**
     * Any non-zero value makes the line draw a top divider; the first line of a folder gets 0.
     */
    protected int headerFlag = 0;

    protected int width = 0;
    /**
     * Both are refreshed from the view size on every onDraw, so their values lag until the first
     * draw.
     */
    protected int height = 0;

    private int offsetX = 0;
    private int offsetY = 0;
    private int horizontalPadding = 0;
    private boolean compactMode = false;
    private boolean isLast = false;

    protected Paint paint = new Paint();
    private int pressedIndex = -1;

    private int downIndex = -1;
    private int upIndex = -1;

    /**
     * When false, the top divider, item separators and bottom row are all skipped; items still
     * draw.
     */
    public boolean showDivider = true;

    public FolderLinkLineView(Context context) {
        this(context, null);
    }

    public FolderLinkLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // set anti-alias property on the local drawing paint object
        paint.setAntiAlias(true);
    }

    /**
     * sets the item collection that will be drawn by the line view. they are
     * created by the build logic in the folder content view.
     **/
    public final void setItems(ArrayList itemList, FolderHost folderHost) {
        // store reference to the item list
        this.items = itemList;

        // store reference to the host
        this.host = folderHost;

        // update any applicable properties
        if (this.items != null) {
            // no separators for two items where the second one is highlighted
            this.compactMode
                    = (this.items.size() == 2
                    && ((FolderLinkItem) this.items.get(1)).isHighlighted());
        }
    }

    /**
     * Items get equal widths by integer division, and the remainder stays empty at the right. For
     * example, width 1080 with 7 items gives 154 each, covering 1078 px.
     */
    private void drawItems(Canvas canvas, Paint brush, int highlight) {
        // early out for no items to draw
        if (this.items == null) return;

        // determine how many items we'll be drawing
        int itemCount = this.items.size();

        // items share the line width equally
        int itemWidth = width;

        // calculate the individual item size in the line
        if (itemCount != 0) itemWidth = width / itemCount;

        // draw controls and separators based on current x value
        for (int index = 0; index < itemCount; index++) {
            // determine the current x value
            int currentX = offsetX + (itemWidth * index);

            FolderLinkItem item = (FolderLinkItem) items.get(index);
            if (item != null) {
                // A separator sits at the left edge of every item except the first, unless
                // compactMode is on.
                if (compactMode == false && index != 0) {
                    drawSeparator(canvas, brush, currentX);
                }

                // update item size to the current calculate item width
                item.setBounds(currentX, offsetY, itemWidth, item.getHeight());

                // render the item based on current highlight position
                if (index == highlight) {
                    // draw the selected item
                    item.drawPressed(canvas, brush);
                }
                else {
                    // draw the unselected item
                    item.drawNormal(canvas, brush);
                }
            }
        }

        // every line but the first gets a divider at its top
        if (this.headerFlag != 0) {
            drawDivider(canvas, brush, 0);
        }

        // the last line of a group draws a bottom separator
        if (this.isSeparatorVisible()) {
            // The row occupies the bottom SEPARATOR_HEIGHT pixels. For example, with height 60 and
            // SEPARATOR_HEIGHT 2 it covers y 58 to 60.
            drawTiledBackground(canvas, brush,
                    EngineSettings.BOTTOM_BACKGROUND,
                    this.width, EngineSettings.SEPARATOR_HEIGHT, this.height - (EngineSettings.SEPARATOR_HEIGHT));
        }
    }

    /**
     * draws a divider line at the top of the line view
     **/
    private void drawDivider(Canvas canvas, Paint brush, int divider) {
        // A null tile and zero height fall back to TILE_DRAWABLE and TILE_HEIGHT in drawTiles, and
        // the row is drawn at y 0.
        drawTiledBackground(canvas, brush,
                null,
                EngineSettings.TILE_WIDTH, 0, 0);
    }

    /**
     * draws a tiled row when dividers are shown and the width is known.
     **/
    private void drawTiledBackground(Canvas canvas,
                                     Paint brush,
                                     Drawable tile,
                                     int columnWidth,
                                     int rowHeight,
                                     int rowOffset) {
        // early out for no canvas or divider being available
        if (canvas == null || !this.showDivider) return;

        // early out for the item not being available or ready
        if (this.width == 0) return;

        // draw tiles using the arguments provided
        drawTiles(canvas, brush, tile, columnWidth, rowHeight, rowOffset);
    }

    /**
     * tiles the drawable from left to right across the view width in one row
     * starting at the given y offset.
     **/
    private void drawTiles(Canvas canvas,
                           Paint brush,
                           Drawable tile,
                           int tileWidth,
                           int tileHeight,
                           int rowOffset) {
        // early out for no canvas being available
        if (canvas == null || this.width == 0) return;

        // initialize default tile size to reflect the view
        if (tileWidth <= 0) tileWidth = this.width;
        if (tileHeight <= 0) tileHeight = EngineSettings.TILE_HEIGHT;

        // number of whole tiles that fit into the width
        int tileCount = width / tileWidth;

        // default the tile argument is none is provided
        if (tile == null) tile = EngineSettings.TILE_DRAWABLE;

        // iterate through the columns in the tiles
        int x0 = 0;
        int y1 = rowOffset + tileHeight;

        // draw tiles from left to right in sequence
        for (int iter = 0; iter < tileCount; iter++) {
            // record position of the right side of the output tile
            int x1 = x0 + tileWidth;

            tile.setBounds(x0, rowOffset, x1, y1);
            tile.draw(canvas);

            // translate x0 to next tile origin for next draw
            x0 += tileWidth;
        }
    }

    private void drawSeparator(Canvas canvas,
                               Paint brush,
                               int x0) {

        // top of the current tile
        int y0 = 0;

        if (canvas == null || !this.showDivider) return;

        // figure out how many pieces we'll need to draw
        int pieceHeight = EngineSettings.SEPARATOR_TILE_HEIGHT;
        // SEPARATOR_TILE_HEIGHT must not be 0. A partial piece at the bottom is not drawn: height
        // 60 with pieceHeight 8 gives 7 pieces covering 56 px.
        int pieceCount = height / pieceHeight;

        // setup the divider tile to draw
        Drawable tile = EngineSettings.SEPARATOR_DRAWABLE;

        // right edge of the separator
        int x1 = x0 + EngineSettings.SEPARATOR_INSET;

        // draw the pieces from top to bottom
        for (int index = 0; index < pieceCount; index++) {
            // record position of the bottom of the output tile
            int y1 = y0 + pieceHeight;

            tile.setBounds(x0, y0, x1, y1);
            tile.draw(canvas);

            // increment for next iteration of drawing
            y0 += pieceHeight;
        }
    }

    /**
     * returns the index of the item under the given point, or -1.
     **/
    private int hitTest(float x, float y) {

        // early out in the case of no items being available
        if (this.items == null || this.items.isEmpty()) return -1;

        // iterate over the item list looking for a rectangle intersection
        int count = this.items.size();
        // If bounds overlap, the first item in list order wins.
        for (int index = 0; index < count; index++) {
            // fetch the next item from the list
            FolderLinkItem item = (FolderLinkItem) this.items.get(index);
            if (item != null) {
                // check the item to see if it contains the point
                if (item.contains(x, y)) return index;
            }
        }

        // default is returning an invalid result
        return -1;
    }

    // layout and rendering properties ----------------------------------------
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // default the width property to the full screen
        this.width = getWidth();
        this.height = getHeight();
        // Before layout the width falls back to the screen width so that drawItems and the tiles
        // still have a size.
        if (this.width == 0) {
            // fall back to the screen width minus the padding
            this.width = ConfigManager.getInstance().getScreenWidth() - (this.horizontalPadding * 2);
        }

        if (this.height == 0) {
            // default the height property only when it needs to be
            this.height = (EngineSettings.LINE_HEIGHT);
        }

        // draw this item view inside the client area
        drawItems(canvas, this.paint, this.pressedIndex);
    }

    // event handlers ---------------------------------------------------------
    private void handleTouchAction(int action, float x, float y) {
        // calculate the currently selected index from point
        pressedIndex = hitTest(x, y);

        // determine what the highlight property should
        // display based on the logical finger position
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records where the press began, then shares the MOVE handling.
                downIndex = pressedIndex;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (pressedIndex >= 0) {
                    FolderLinkItem item = (FolderLinkItem) this.items.get(pressedIndex);
                    if (item != null) {
                        // reset the view for any potential changes
                        invalidate();
                    }
                }

                break;

            // handle up events in a similar fashion
            case MotionEvent.ACTION_UP:
                // Records where the press ended, then shares the CANCEL reset so the pressed
                // highlight is cleared.
                upIndex = pressedIndex;
                // fall through
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                QubeLog.info("FolderLinkLineView", "ACTION_UP");
                pressedIndex = -1;
                // reset the view for any potential changes
                invalidate();
                break;

            default:
                // empty event handler code block
                break;
        }
    }

    /**
     * Clicks only when the down and the up hit the same item index.
     */
    private void performItemClick() {
        if (items != null && !items.isEmpty() &&
                downIndex >= 0 && downIndex == upIndex) {

            // trigger the click event on that item based
            // on the last hit test when the event was active
            FolderLinkItem item = (FolderLinkItem) this.items.get(downIndex);

            item.performClick();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // acquire event position in the view
        float x = ev.getX();
        float y = ev.getY();

        // forward touch event data to the handler
        handleTouchAction(ev.getAction(), x, y);

        // handle touch events that are not auto-reported to the handler
        switch (ev.getAction()) {
            // Consuming DOWN keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                // signaling that we handled the event
                return true;

            case MotionEvent.ACTION_UP:
                // Must run after handleTouchAction, which sets upIndex for this event.
                performItemClick();

            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    // implementation -------------------------------------------------------------------------------------------------------------------------------

    private boolean isSeparatorVisible() {
        // only the last line of a group draws the separator
        if (this.isLast == false) return false;
        // Without a host, the last line always draws its separator.
        if (host == null) return true;
        // no separator while the host folder is expanded
        return !host.isExpanded(folderIndex);
    }

    // public properties ------------------------------------------------------
    public final void configure(int headerFlag, int folderIndex) {
        // The first value becomes headerFlag, which controls the top divider. The second becomes
        // the index passed to host.isExpanded.
        this.headerFlag = headerFlag;
        this.folderIndex = folderIndex;
    }

    public final void setLastItem(boolean isLast) {
        // assign private property boolean
        this.isLast = isLast;
    }

    public final void refreshItemStyles() {
        // early out for line views being empty or undefined
        if (this.items == null
                || this.items.isEmpty())
            return;

        // apply style modifications to each line view in sequence
        Iterator iterator = items.iterator();
        FolderLinkItem each;
        while (iterator.hasNext()) {
            each = (FolderLinkItem) iterator.next();

            // Only header text items are touched; colours set at build time stay as they were.
            if (each instanceof FolderLinkTextItem) {
                //每次切换背景后，需要重新设置标签箭头的颜色
                ((FolderLinkTextItem) each).setIcon(EngineSettings.ICON_RES, 1,
                        EngineSettings.ICON_LEFT, EngineSettings.ICON_TOP,
                        EngineSettings.ICON_WIDTH, EngineSettings.ICON_HEIGHT);
            }
        }
    }
}
