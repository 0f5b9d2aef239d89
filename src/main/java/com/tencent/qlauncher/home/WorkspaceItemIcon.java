/*
 * A launcher item view made of an icon image, a title, a message badge, a "new" marker, a download
 * indicator and a selection mark. fromXml inflates the layout and looks up those child views.
 * applyFromWorkspaceItemInfo then fills them from an AppShortcut: grey for items neither available
 * nor pending install, half opacity and a download indicator for pending installs, and the badge
 * and marker text. Touch and drawable-state callbacks report the pressed icon, or null, to the
 * parent CellLayout; detaching from the window reports null.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.tencent.qlauncher.model.AppShortcut;

public class WorkspaceItemIcon extends RelativeLayout {
    /**
     * These child views are set only by fromXml; the constructors leave them null.
     */
    public ImageView mIcon;
    public TextView mNewIcon;
    public TextView mMsgText;
    public TextView mTitleText;
    public ImageView mDownloadAnimateView;
    public ImageView mSelectedView;
    
    
    private Drawable mBackground;
    /**
     * Decides whether setCellLayoutPressedOrFocusedIcon reports this view or null. ACTION_DOWN
     * sets it; it is cleared on up or cancel once the view is no longer pressed, on detach, and
     * when the drawable state turns unpressed.
     */
    private boolean mDrawPressed;
    /**
     * Records whether ACTION_DOWN already reported the pressed icon, so drawableStateChanged does
     * not report it again.
     */
    private boolean mDidInvalidateForPressedState;
    /**
     * Created by the first init call and then shared by every instance; zero saturation turns an
     * icon grey.
     */
    private static ColorMatrixColorFilter sColorMatrixColorFilter;
    
    public static WorkspaceItemIcon fromXml(int resId, Launcher launcher, ViewGroup root) {
        // Inflated without attaching, so the caller adds the icon to its parent.
        WorkspaceItemIcon icon = (WorkspaceItemIcon) LayoutInflater.from(launcher).inflate(resId, root, false);
        icon.mIcon = (ImageView) icon.findViewById(R.id.icon_icon);
        icon.mNewIcon = (TextView) icon.findViewById(R.id.icon_new);
        icon.mMsgText = (TextView) icon.findViewById(R.id.icon_msg);
        icon.mTitleText = (TextView) icon.findViewById(R.id.icon_title);
        icon.mDownloadAnimateView = (ImageView) icon.findViewById(R.id.icon_download_animate_img);
        icon.mSelectedView = (ImageView) icon.findViewById(R.id.icon_secelet);
        return icon;
    }
    
    public WorkspaceItemIcon(Context context) {
        super(context);
        init();
    }

    public WorkspaceItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkspaceItemIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearPressedOrFocusedBackground();
        super.onDetachedFromWindow();
    }

    protected void init() {
        if (sColorMatrixColorFilter == null){
            final ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            sColorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
        }
    }
    
    public String getTitleText() {
        // Returns null instead of "null" when the title has no text.
        return mTitleText.getText() == null ? null : mTitleText.getText().toString();
    }
    
    public void setTitleText(String text) {
        mTitleText.setText(text);
    }
       
    public void setTitleText(CharSequence text) {
        mTitleText.setText(text);
    }
    
    public Drawable getIconDrawable() {
        return mIcon.getDrawable();
    }
    
    /**
     * Visibility is set only when it would change; deselected uses GONE, so the mark takes no
     * space.
     */
    public void setIconSelected(boolean selected){
        if(selected){
            if(mSelectedView.getVisibility() != View.VISIBLE){
                mSelectedView.setVisibility(View.VISIBLE);
            }
        }else{
            if(mSelectedView.getVisibility() != View.GONE){
                mSelectedView.setVisibility(View.GONE);
            }
        }
    }
    
    public boolean isIconSelected(){
        return mSelectedView.getVisibility() == View.VISIBLE ? true : false;
    }
    
    /**
     * Hidden uses INVISIBLE, so the title keeps its space.
     */
    public void setTextVisible(boolean visible){
        if(visible){
            mTitleText.setVisibility(View.VISIBLE);
        }else{
            mTitleText.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getTextVisible(){
        return mTitleText.getVisibility() == View.VISIBLE ? true : false;
    }
    
    /**
     * A null info is ignored. Any exception while applying is printed and swallowed, which can
     * leave the child views only partly updated.
     */
    public void applyFromWorkspaceItemInfo(AppShortcut info) {
        
        if(info == null){
            return ;
        }
        
        try {
            BitmapIconDrawable iconDrawable = new BitmapIconDrawable(LauncherApp.getInstance()
                    .getIconManager().getIcon(info));
            
            // The grey filter applies only when the item is neither available nor pending install.
            boolean backup = info.available || info.pendingInstall ? true : false;
            if(!backup){
                iconDrawable.setColorFilter(sColorMatrixColorFilter);
            }

            // Pending items are drawn at alpha 128 of 255 with the indicator shown. States 1 and 2
            // set the indicator resource and start it; states 3 to 6 stop it and set a static
            // hint. Any other state leaves the indicator image as it was.
            if (info.pendingInstall) {
                iconDrawable.setAlpha(128);
                mDownloadAnimateView.setVisibility(View.VISIBLE);
                if (info.downloadState == 1 || info.downloadState == 2) {
                    mDownloadAnimateView.setImageResource(R.drawable.launcher_icon_cornor_download);
                    Drawable drawable = mDownloadAnimateView.getDrawable();
                    // The animation is started only if the resource loaded as an
                    // AnimationDrawable.
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                } else if (info.downloadState == 4 || info.downloadState == 3
                        || info.downloadState == 5 || info.downloadState == 6) {
                    // The old drawable is stopped before it is replaced, so an animation does not
                    // keep running on it.
                    Drawable drawable = mDownloadAnimateView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                  mDownloadAnimateView.setImageResource(R.drawable.launcher_core_need_update_hint_1);
                }     
            }else {
                // Non-pending items hide the indicator and get full opacity back, undoing an
                // earlier pending state.
                mDownloadAnimateView.setVisibility(View.GONE);
                iconDrawable.setAlpha(255);
            }
            mIcon.setImageDrawable(iconDrawable);
            
            // isInHotseat looks at the current parent, so the hotseat rule (no title) applies only
            // if the view is already in a hotseat CellLayout when this runs.
            if(isInHotseat()){
                mTitleText.setText("");
            } else {
                mTitleText.setText(info.title);
            }
            setTag(info);

            checkToShowMsgOrNewText(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The badge shows when pushText is non-empty and not "0". The marker value below shows a dot
     * background with no text, and any other value is shown as text on the regular badge
     * background. The "new" marker is set independently of the badge.
     */
    private void checkToShowMsgOrNewText(AppShortcut info) {
        boolean showMsg = false;
        if (!TextUtils.isEmpty(info.pushText) && !info.pushText.equals("0")) {
            showMsg = true;
        }

        if (showMsg) {
            Resources resources = getResources();
            String resString = info.pushText;
            Drawable bgDrawable = null;

            boolean versionSame = false;
            if ("will.show.three.ellipsis".equals(resString)) {
                versionSame = true;
            }

            // A dot without text, or the message text on the regular background
            if (versionSame) {
                resString = null;
                bgDrawable = resources.getDrawable(R.drawable.launcher_push_folder_icon);
            } else {
                bgDrawable = resources.getDrawable(R.drawable.launcher_push_bg);
            }

            mMsgText.setText(resString);
            mMsgText.setVisibility(View.VISIBLE);
            mMsgText.setBackgroundDrawable(bgDrawable);
            // Only the horizontal padding comes from the dimension; the top and bottom padding are
            // kept as they were.
            int min = (int) (getResources().getDimension(R.dimen.push_text_padding_horizon));
            mMsgText.setPadding(min, mMsgText.getPaddingTop(), min, mMsgText.getPaddingBottom());
        } else {
            mMsgText.setText(null);
            mMsgText.setVisibility(View.GONE);
        }

        if (info.isNew) {
            mNewIcon.setVisibility(View.VISIBLE);
        } else {
            mNewIcon.setVisibility(View.GONE);
        }
    }
    
    /**
     * Does nothing when the parent is not a CellLayout; otherwise it passes this view while
     * mDrawPressed is set, and null otherwise.
     */
    void setCellLayoutPressedOrFocusedIcon() {
        WorkspaceItemIcon icon = mDrawPressed ? this : null;
        if (getParent() instanceof CellLayout) {
            CellLayout layout = (CellLayout) getParent();
            if (layout != null) {
                layout.setPressedOrFocusedIcon(icon);
            }
        }
    }

    /**
     * Called on detach, so the parent is told null for this icon before it leaves the window.
     */
    void clearPressedOrFocusedBackground() {
        mDrawPressed = false;
        setCellLayoutPressedOrFocusedIcon();
    }

    /**
     * Returns false whenever the view is not inside a CellLayout, including before it is attached.
     */
    protected boolean isInHotseat(){
        if(getParent() instanceof CellLayout){
            CellLayout layout = (CellLayout) getParent();
            if(layout != null){
                return layout.isHotseat();
            }
        }
        
        return false;
    } 
    
    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            if (!mDidInvalidateForPressedState) {
                setCellLayoutPressedOrFocusedIcon();
            }
        } else {
            boolean oldPressed = mDrawPressed;
            mDrawPressed = false;
            if (isFocused()) {
                Layout layout = mTitleText.getLayout();
                if (layout == null) {
                    mDrawPressed = false;
                }
                setCellLayoutPressedOrFocusedIcon();
            }

            boolean pressed = mDrawPressed;
            if (oldPressed && !pressed) {
                setCellLayoutPressedOrFocusedIcon();
            }
        }

        Drawable d = mBackground;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so isPressed reflects this event. On ACTION_DOWN, an already-pressed
        // view reports now and marks it done; otherwise the later pressed-state change reaches
        // drawableStateChanged, which reports then. On up or cancel, mDrawPressed is cleared only
        // once the view is no longer pressed.
        boolean result = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDrawPressed = true;
                if (isPressed()) {
                    mDidInvalidateForPressedState = true;
                    setCellLayoutPressedOrFocusedIcon();
                } else {
                    mDidInvalidateForPressedState = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isPressed()) {
                    mDrawPressed = false;
                }
                break;
        }
        return result;
    }


}
