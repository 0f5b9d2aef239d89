/*
 * Shows the open browser windows as a horizontally scrolling row of cards, one per WebViewHolder
 * in the BrowserEngine holder manager, placed in the MultiHorizontalLinearLayout gallery. A
 * horizontal drag pages by one item step; a vertical drag on the pressed card moves it and fades
 * it out, and it is removed once it passes a third of the row height. Only holders within two
 * positions of the current window keep thumbnails: nearer ones are captured or loaded through the
 * MultiWindowCallback listener, and farther ones are unloaded. Touch state is recorded on
 * ACTION_DOWN in onInterceptTouchEvent, read in onTouchEvent and cleared by resetTouchState.
 * gallery is assigned only in onFinishInflate, so every layout method depends on inflation having
 * finished.
 */
package com.tencent.qube.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.asset.StringUtils;

public class MultiWindowsHorizontalScrollView extends HorizontalScrollView implements Handler.Callback, LayoutListener {

    private boolean touchedItem;
    /**
     * -1 means no down point has been recorded for the current gesture.
     */
    private float downX = -1;
    private float downY = -1;
    MultiWindowCallback listener;
    private boolean isDragging;
    /**
     * -1 means not yet decided, 0 means horizontal paging and 1 means a vertical swipe of the
     * pressed card; the value is fixed at the first handled move.
     */
    private int scrollDirection = -1;
    MultiHorizontalLinearLayout gallery;
    private String noTitle;
    private int startScrollX;
    private final Interpolator interpolator;
    final Handler handler;
    private final int touchSlop;
    /**
     * Index of the first child found on screen at touch down, taken from findVisibleIndex rather
     * than from the card under the finger.
     */
    int pressedIndex = -1;
    /**
     * Decides the scroll target in scrollToCurrent and the centre of the range of holders that
     * keep their thumbnails.
     */
    int currentWindowId = -1;
    private Paint layerPaint = new Paint();
    private final VelocityTracker velocityTracker;

    public MultiWindowsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        // Runs handleMessage on the main looper so rebuilding views happens on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        // A move counts as a drag only once it reaches this many pixels on either axis.
        touchSlop = ViewConfiguration.getTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        noTitle = getResources().getString(R.string.no_title);
    }

    final ValueAnimator createAnimator(final View view, final String attribute, float start, float end) {
        // Returns null when the view is null, the property name is empty or start equals end, so
        // every caller checks for null before starting.
        if (view != null && !TextUtils.isEmpty(attribute) && start != end) {
            view.clearAnimation();
            ValueAnimator animator = ObjectAnimator.ofFloat(view, attribute, new float[] { start, end });
            animator.setDuration(150L);
            animator.setInterpolator(interpolator);
            return animator;
        } else {
            return null;
        }
    }

    final void animateOffset(final View view, int index, float start, float end, boolean isRemove) {
        if (view != null && start != end) {
            ValueAnimator animator = createAnimator(view, "y", start, end);
            if (animator != null) {
                // The end listener is attached only for removals, so a card that snaps back to 0
                // triggers nothing when it finishes.
                animator.addUpdateListener(new OffsetUpdateListener(this,view));
                if (isRemove) {
                    animator.addListener(new AnimationEndListener(this,index));
                }
                animator.start();
            }
        }
    }

    // Slides the one or two items beside a removed item into its place.
    static void shiftNeighbours(MultiWindowsHorizontalScrollView scrollView, int index, boolean fromLeft, boolean fromRight) {
        View first = null;
        NeighbourShiftListener endListener;
        View second;
        if (fromLeft) {
            endListener = new NeighbourShiftListener(scrollView, index, true);
            first = scrollView.gallery.getChildAt(index - 1);
            second = scrollView.gallery.getChildAt(index - 2);
        } else if (fromRight) {
            endListener = new NeighbourShiftListener(scrollView, index, false);
            first = scrollView.gallery.getChildAt(index + 1);
            second = scrollView.gallery.getChildAt(index + 2);
        } else {
            second = null;
            endListener = null;
        }
        float firstStart = first.getX();
        float firstX = first.getX();
        ValueAnimator animator = scrollView.createAnimator(first, "x", firstStart,
                (fromLeft ? scrollView.gallery.getItemStep() : -scrollView.gallery.getItemStep()) + firstX);
        if (animator != null) {
            // The first neighbour's window becomes current because it moves into the removed slot.
            scrollView.currentWindowId = ((MultiWindowItemView) first.findViewById(R.id.window_view)).getWindowId();
            animator.start();
            // The end listener goes on the first animator only when there is no second neighbour,
            // and otherwise on the second one, so it is added once.
            if (second == null) {
                animator.addListener(endListener);
            }
        }
        if (second != null) {
            float secondStart = second.getX();
            float secondX = second.getX();
            ValueAnimator secondAnimator = scrollView.createAnimator(second, "x", secondStart,
                    (fromLeft ? scrollView.gallery.getItemStep() : -scrollView.gallery.getItemStep()) + secondX);
            if (secondAnimator != null) {
                secondAnimator.addListener(endListener);
                secondAnimator.start();
            }
        }
    }

    static void animateRemoval(MultiWindowsHorizontalScrollView scrollView, View view, int index, float start, float end, boolean isRemove) {
        // Passes 0 as the start and true for removal, whatever start and isRemove hold.
        scrollView.animateOffset(view, index, 0.0F, end, true);
    }

    private void populateItems(boolean stripTransient) {
        // Child positions match holder positions one to one, which later code relies on when it
        // indexes holders by child index.
        for (int i = 0; i < BrowserEngine.getInstance().getHolderManager().getHolders().size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.browser_multiwindows_horizontal_item, null);
            MultiWindowItemView windowItemView = (MultiWindowItemView) itemView.findViewById(R.id.window_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)windowItemView.getLayoutParams();
            layoutParams.width = gallery.getItemWidth();
            layoutParams.height = gallery.getItemHeight();
            RelativeLayout titleLayout = (RelativeLayout)itemView.findViewById(R.id.window_title_layout);
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The title strip takes the gallery's marginTop height, and the title text takes 68%
            // of it.
            titleLayoutParams.height = gallery.getMarginTop();

            //title
            TextView windowTitle = (TextView) itemView.findViewById(R.id.window_title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) windowTitle.getLayoutParams();
            titleParams.height = (int) (gallery.getMarginTop() * 0.68);

            //close button
            ImageView closeBtn = (ImageView) itemView.findViewById(R.id.close_window_btn);
            // Close and click listeners capture position i at build time, so the views must be
            // rebuilt whenever positions shift.
            closeBtn.setOnClickListener(new CloseClickListener(this, i));

            WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolders().get(i);

            if (tab != null) {
                String title = tab.getTitle();
                if (StringUtils.isBlank(title)) {
                    title = noTitle;
                }
                // The bitmap starts as null so the placeholder draws until updateItemStates passes
                // the holder's thumbnail through updateTab.
                windowItemView.setWindow(tab.getId(), null);
                windowTitle.setText(title);
                windowItemView.setOnClickListener(new ItemClickListener(this,i));
            }
            // A hardware layer lets the translation and alpha changes made during a swipe render
            // from a cached layer.
            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
            gallery.addView(itemView);
        }
        updateItemStates(stripTransient);
    }

    static boolean hasPrevious(MultiWindowsHorizontalScrollView scrollView, int index) {
        return index > 0;
    }

    static int getWindowCount(MultiWindowsHorizontalScrollView scrollView) {
        return BrowserEngine.getInstance().getHolderManager().getHolders().size();
    }

    private void updateItemStates(boolean stripTransient) {
        // Example: with pos 5, holders 3 to 7 are kept and the rest are unloaded; if indexOfId
        // gives -1, only positions 0 and 1 count as near.
        int pos = BrowserEngine.getInstance().getHolderManager().indexOfId(currentWindowId);
        for (int i = 0; i < BrowserEngine.getInstance().getHolderManager().getHolders().size(); i++) {
            boolean nearBy = Math.abs(i - pos) <= 2;
            WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolders().get(i);
            if (tab != null) {
                if (nearBy) {
                    // An unreferenced holder is reloaded through the listener when it has no
                    // thumbnail, or every time when stripTransient is set; a referenced holder
                    // captures its thumbnail directly.
                    if (tab.refCount <= 0) {
                        if (stripTransient || tab.thumbnail == null) {
                            if (listener != null) {
                                listener.loadTab(tab);
                            }
                        }
                    } else {
                        tab.captureThumbnail(true);
                    }
                } else {
                    if (tab.thumbnail != null) {
                        tab.unload();
                    }
                }
                updateTab(tab);
            }
        }
    }

    static boolean hasNext(MultiWindowsHorizontalScrollView scrollView, int index) {
        return index + 1 <= scrollView.gallery.getChildCount();
    }

    final void resetTouchState() {
        scrollDirection = -1;
        downX = -1;
        downY = -1;
        pressedIndex = -1;
        isDragging = false;
        touchedItem = false;
    }

    private void rebuildLayout(boolean stripTransient) {
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)gallery.getLayoutParams();
        // The top offset goes on the gallery's FrameLayout margin because onLayout places the
        // cards at y 0.
        frameLayoutParams.topMargin = gallery.getTopOffset();
        gallery.setLayoutParams(frameLayoutParams);
        gallery.removeAllViews();
        populateItems(stripTransient);
    }

    /**
     * Returns the first child whose on-screen left edge lies within 0 to screenWidth, or -1 if
     * none does; a centred card's left neighbour has a negative edge, so the centred card usually
     * matches.
     */
    public final int findVisibleIndex() {
        int[] location = new int[2];
        for (int i = 0; i < gallery.getChildCount(); i++) {
            gallery.getChildAt(i).getLocationOnScreen(location);
            if (location[0] >= 0 && location[0] <= gallery.getScreenWidth()) {
                return i;
            }
        }
        return -1;
    }

    public final Rect getLayoutRect() {
        return gallery.getContentRect();
    }

    @Override
    public final void scrollToCurrent() {
        int windowId = currentWindowId;
        int index = BrowserEngine.getInstance().getHolderManager().indexOfId(windowId);
        // An unknown id falls back to the last child; with index 2 and a step of 700 the scroll is
        // 1400, which puts child 2 at leftMargin on screen.
        if (index == -1) {
            index = gallery.getChildCount() - 1;
        }
        scrollTo(index * gallery.getItemStep(), 0);
    }

    public final void setCurrentWindow(int windowId) {
        currentWindowId = windowId;
        // When the holder count differs from the child count, the whole row is rebuilt; otherwise
        // only the matching card gets a fresh capture and title before the keep/unload pass runs
        // again.
        if (BrowserEngine.getInstance().getHolderManager().getHolders().size() != gallery.getChildCount()) {
            rebuildLayout(false);
        } else {
            WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolderById(windowId);
            if(tab != null) {
                for (int i = 0; i < gallery.getChildCount(); i++) {
                    MultiWindowItemView windowItem = (MultiWindowItemView) gallery.getChildAt(i).findViewById(R.id.window_view);
                    TextView title = (TextView)gallery.getChildAt(i).findViewById(R.id.window_title);
                    if (windowItem.getWindowId() == windowId) {
                        Bitmap thumbnail = tab.captureThumbnail(true);
                        windowItem.setWindow(windowId, thumbnail);
                        String text = tab.getTitle();
                        title.setText(StringUtils.isBlank(text) ? noTitle : text);
                        windowItem.invalidate();
                        break;
                    }
                }
            }
            updateItemStates(false);
        }
    }

    public final void updateTab(WebViewHolder tab) {
        if(tab != null) {
            for (int i = 0; i < gallery.getChildCount(); i++) {
                MultiWindowItemView windowItem = (MultiWindowItemView) gallery.getChildAt(i).findViewById(R.id.window_view);
                if (windowItem.getWindowId() == tab.getId()) {
                    windowItem.setWindow(tab.getId(), tab.thumbnail);
                    windowItem.invalidate();
                    return;
                }
            }
        }
    }

    public final void setCallback(MultiWindowCallback listener) {
        this.listener = listener;
    }

    public final int getPressedIndex() {
        return pressedIndex;
    }

    public final void scrollToLast() {
        int lastIndex = gallery.getChildCount() - 1;
        if (lastIndex >= 0) {
            // Scrolls one leftMargin past the last card's index position while the last two cards
            // slide one step left.
            smoothScrollTo(gallery.getItemStep() * lastIndex + gallery.getLeftMargin(), 0);
            View last = gallery.getChildAt(lastIndex);
            // With a single child this is getChildAt(-1), which gives null, so the second
            // animation is skipped.
            View last2 = gallery.getChildAt(lastIndex - 1);
            ValueAnimator animator = createAnimator(last, "x", last.getLeft(), last.getLeft() - gallery.getItemStep());
            // Starts loading the last holder's thumbnail if it has none, relying on child and
            // holder indexes matching.
            WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolders().get(lastIndex);
            if (tab != null && tab.thumbnail == null && listener != null) {
                listener.loadTab(tab);
            }
            if (animator != null) {
                animator.addListener(new ScrollEndListener(this));
                animator.start();
            }
            if (last2 != null) {
                ValueAnimator animator2 = createAnimator(last2, "x", last2.getLeft(), last2.getLeft() - gallery.getItemStep());
                if (animator2 != null) {
                    animator2.start();
                }
            }
        }
    }

    public final void removeWindow(int windowId) {
        // Only the holder manager and the listener are updated here; the gallery's views stay as
        // they are until a rebuild.
        BrowserEngine.getInstance().getHolderManager().removeHolder(windowId);
        if (listener != null) {
            listener.onWindowRemoved();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // rebuild the item views
                // Unless a tab is pending, the holder under the visible card is reported as
                // selected before the rebuild.
                if (BrowserEngine.getInstance().getHolderManager().getPendingTab() == null && listener != null) {
                    int visible = findVisibleIndex();
                    WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolders().get(visible);
                    listener.onTabSelected(tab);
                }
                int scrollX = msg.arg1;
                gallery.removeAllViews();
                populateItems(false);
                // arg1 is a card index, not pixels, so it is multiplied by the item step.
                scrollTo(scrollX * gallery.getItemStep(), 0);
                break;
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The gallery geometry is recomputed before the rebuild so the new views use the new
        // screen size; stripTransient true makes nearby unreferenced holders reload even if they
        // already have a thumbnail.
        gallery.updateLayout();
        rebuildLayout(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setScrollbarFadingEnabled(true);
        gallery = (MultiHorizontalLinearLayout) findViewById(R.id.windows_gallery);
        gallery.setListener(this);
        rebuildLayout(false);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Returning isDragging takes the event stream away from the cards, including their click
        // listeners, once the movement exceeds the slop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event != null) {
                    pressedIndex = findVisibleIndex();
                    downX = event.getX();
                    downY = event.getY();
                    startScrollX = getScrollX();
                    Rect rect = new Rect();
                    boolean hit = false;
                    for (int i = 0; i < gallery.getChildCount(); i++) {
                        gallery.getChildAt(i).getGlobalVisibleRect(rect);
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            hit = true;
                            break;
                        }
                    }
                    // True when the down point falls inside any card's visible rectangle.
                    touchedItem = hit;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = event.getX() - downX;
                float diffY = event.getY() - downY;
                isDragging = Math.abs(diffX) >= touchSlop || Math.abs(diffY) >= touchSlop;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollDirection == 0) {
                    // Positive when the content moved right, meaning toward the previous card;
                    // moves under a third of itemWidth, 200 px for a width of 600, snap back.
                    float diffX = startScrollX - getScrollX();
                    int dstSnapIndex = pressedIndex;
                    boolean snapStay = Math.abs(diffX) < gallery.getItemWidth()/3;
                    if (snapStay) {
                        smoothScrollTo(startScrollX, 0);
                    } else {
                        int dstScrollX;
                        int dstHideLeftIndex;
                        int dstHideRightIndex;
                        if (diffX > 0) {
                            dstScrollX = startScrollX - gallery.getItemStep();
                            dstSnapIndex = Math.max(0, dstSnapIndex - 1);
                            // Paging back from 5 to 4 unloads holder 7 and loads holder 2, keeping
                            // a range of two on each side of the new card; paging forward from 5
                            // to 6 unloads 3 and loads 8.
                            dstHideLeftIndex = pressedIndex + 2;
                            dstHideRightIndex = pressedIndex - 3;
                        } else {
                            dstScrollX = startScrollX + gallery.getItemStep();
                            dstSnapIndex = Math.min(dstSnapIndex + 1, BrowserEngine.getInstance().getHolderManager().getHolders().size());
                            dstHideLeftIndex = pressedIndex - 2;
                            dstHideRightIndex = pressedIndex + 3;
                        }
                        WebViewHolder cachedLeftTab = dstHideLeftIndex >= 0 && dstHideLeftIndex < getWindowCount(this)
                                ? BrowserEngine.getInstance().getHolderManager().getHolders().get(dstHideLeftIndex) : null;
                        if (cachedLeftTab != null && cachedLeftTab.thumbnail != null) {
                            cachedLeftTab.unload();
                            updateTab(cachedLeftTab);
                        }
                        WebViewHolder nextTab = dstHideRightIndex >= 0 && dstHideRightIndex < getWindowCount(this)
                                ? BrowserEngine.getInstance().getHolderManager().getHolders().get(dstHideRightIndex) : null;
                        if (nextTab != null && nextTab.thumbnail == null) {
                            // A referenced holder can capture its thumbnail directly; otherwise
                            // the listener is asked to load it.
                            if (nextTab.refCount > 0) {
                                nextTab.captureThumbnail(true);
                                updateTab(nextTab);
                            } else if (listener != null) {
                                listener.loadTab(nextTab);
                            }
                        }
                        smoothScrollTo(dstScrollX, 0);
                    }
                    if (listener != null) {
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity is in pixels per second, capped at the platform's maximum fling
                        // speed, and the tracker is cleared so the next gesture starts fresh.
                        velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                        int velocity = (int) velocityTracker.getXVelocity(event.getPointerId(0));
                        listener.onFling(dstSnapIndex, velocity);
                        velocityTracker.clear();
                    }
                } else {
                    float dstTransY;
                    float fromY = 0;
                    if (gallery.getChildAt(pressedIndex) != null) {
                        fromY = gallery.getChildAt(pressedIndex).getTranslationY();
                    }
                    // Example with a total height of 1320: the threshold is 440, so fromY -500
                    // animates on to -1820 and is removed, while -300 returns to 0.
                    boolean noRemove = Math.abs(fromY) < gallery.getTotalHeight()/3.0f;
                    if (noRemove) {
                        dstTransY = 0.0f;
                        animateOffset(gallery.getChildAt(pressedIndex), pressedIndex, fromY, dstTransY, false);
                    } else {
                        dstTransY = fromY > 0 ? ((int) fromY + gallery.getTotalHeight()) : (int) fromY - gallery.getTotalHeight();
                        animateOffset(gallery.getChildAt(pressedIndex), pressedIndex, fromY, dstTransY, true);
                    }
                }
                // Runs after both branches so the next ACTION_DOWN starts from cleared state.
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                velocityTracker.addMovement(event);
                if (pressedIndex >= 0) {
                    float diffX = event.getX() - downX;
                    float diffY = event.getY() - downY;
                    // Until the slop is passed, moves that began on a card are consumed without
                    // scrolling or moving the card.
                    if (!isDragging) {
                        if (touchedItem) {
                            return true;
                        }
                    }
                    if (scrollDirection == -1) {
                        // A move that is more vertical than horizontal chooses the card swipe; a
                        // tie chooses horizontal paging.
                        scrollDirection = Math.abs(diffX) < Math.abs(diffY) ? 1 : 0;
                    }
                    // The card follows the finger only while x stays within the card column; diffY
                    // 600 with a bottom offset of 1800 gives alpha 0.667.
                    boolean inXRange = event.getX() >= gallery.getContentRect().left && event.getX() <= gallery.getContentRect().right;
                    View targetChild = gallery.getChildAt(pressedIndex);
                    if (scrollDirection == 1 && targetChild != null && inXRange) {
                        targetChild.setTranslationY(diffY);
                        targetChild.setAlpha(1.0f - Math.abs(diffY) / gallery.getBottomOffset());
                    } else if (scrollDirection == 0) {
                        if (listener != null) {
                            listener.onDragStart();
                        }
                        if (gallery.getChildCount() > 1) {
                            // The row follows the finger only when there is more than one card;
                            // diffX -350 with a step of 700 reports -0.5 steps to the listener.
                            scrollTo((int) (startScrollX - diffX), 0);
                            if (listener != null) {
                                listener.onDragScroll(diffX / gallery.getItemStep());
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }
}
