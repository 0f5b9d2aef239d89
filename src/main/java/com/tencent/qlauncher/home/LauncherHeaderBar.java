/*
 * A top bar with two drop targets, private and delete, that appears whenever a drag starts and
 * hides when it ends. setup must run after inflation, because it registers the bar as a drag
 * listener and both targets with the DragController, and those targets are looked up in
 * onFinishInflate. onDragStart decides which targets are active and visible, and sets their text
 * and icons from the dragged items and their source, then plays the show animation. onDragEnd
 * deactivates both targets and plays the hide animation, unless keepOpen was called after the last
 * hide. Each keepOpen call skips exactly one hide.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.util.List;

public class LauncherHeaderBar extends LinearLayout implements DragListener, DropTargetCallback {

    private FrameLayout privateTargetContainer;
    private FrameLayout deleteTargetContainer;
    private PrivateDropTarget privateTarget;
    private DeleteDropTarget deleteTarget;
    private ImageView divider;
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    /**
     * Set by keepOpen and cleared by the next onDragEnd, so it suppresses a single hide only.
     */
    private boolean suppressHide = false;
    private int barHeight;

    public LauncherHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setup(Launcher launcher, DragController dragger) {
        dragger.addDragListener(this);
        dragger.addDropTarget(privateTarget);
        privateTarget.setLauncher(launcher);
        dragger.addDropTarget(deleteTarget);
        deleteTarget.setLauncher(launcher);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.privateTargetContainer = (FrameLayout) findViewById(R.id.private_target_container);
        this.deleteTargetContainer = (FrameLayout) findViewById(R.id.delete_target_container);
        this.privateTarget = (PrivateDropTarget) findViewById(R.id.private_target);
        privateTarget.setDropTargetCallback(this);
        this.deleteTarget = (DeleteDropTarget) findViewById(R.id.delete_target);
        this.deleteTarget.setDropTargetCallback(this);
        this.divider = ((ImageView) findViewById(R.id.drop_target_divier));

        barHeight = getResources().getDimensionPixelSize(R.dimen.drop_target_bar_height);

        ObjectAnimator inAnims0 = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F });
        // Only the alpha animators get an interpolator (decelerate when showing, accelerate when
        // hiding); the translation animators keep the default.
        inAnims0.setInterpolator(new DecelerateInterpolator());
        // Slides down from -barHeight while fading in, and hides back the same way. Durations are
        // 170 ms when LauncherUtils.isLowEndDevice() is set, otherwise 300 ms.
        ObjectAnimator inAnims1 = ObjectAnimator.ofFloat(this, "translationY", new float[] { -barHeight, 0.0F });
        showAnimator = new AnimatorSet();
        showAnimator.play(inAnims0).with(inAnims1);
        showAnimator.setDuration(LauncherUtils.isLowEndDevice() ? 170L : 300L);
        showAnimator.addListener(new HeaderShowAnimatorListener(this));

        ObjectAnimator outAnims0 = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F });
        outAnims0.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator outAnims1 = ObjectAnimator.ofFloat(this, "translationY", new float[] { -barHeight });
        hideAnimator = new AnimatorSet();
        hideAnimator.play(outAnims0).with(outAnims1);
        hideAnimator.setDuration(LauncherUtils.isLowEndDevice() ? 170L : 300L);
        hideAnimator.addListener(new HeaderHideAnimatorListener(this));
    }

    @Override
    public final void onDragStart(DragSource source, List infos) {
        // Default state: delete is shown and active, private is hidden, and the divider is hidden.
        // A null or empty list keeps this state, apart from the text reset below.
        deleteTarget.setActive(true);
        privateTarget.setActive(false);
        deleteTargetContainer.setVisibility(View.VISIBLE);
        privateTargetContainer.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        privateTarget.setText(R.string.header_bar_drop_target_private_add);
        privateTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon,
                0, 0, 0);
        deleteTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon, 0, 0,
                0);
        if (!((infos == null) || (infos.isEmpty()))) {
            // A single item may also show the private target, and the delete label depends on the
            // item's type. Several items show only the private target.
            if (infos.size() == 1) {
                ItemInfo info = ((DragItem) infos.get(0)).modelItem;
                // The divider is shown only together with the private target, because the delete
                // target is already visible at this point.
                if (isPrivateDropAllowed(source, info)) {
                    privateTarget.setActive(true);
                    privateTargetContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }

                if (info instanceof FolderInfo) {
                    // A non-empty folder whose itemType is not 9 gets the release label and icon.
                    // Empty folders, and folders of type 9, get the delete label.
                    if ((info.itemType != 9 && ((FolderInfo) info).items.size() != 0)) {
                        deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_release));
                        deleteTarget.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.launcher_header_bar_release_target_icon, 0, 0, 0);
                    } else {
                        deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
                    }
                } else if (info instanceof AppShortcut) {
                    AppShortcut appInfo = (AppShortcut) info;
                    // Only itemType 0 with a non-zero appType is labelled uninstall; every other
                    // shortcut gets the delete label.
                    if (appInfo.itemType == 0) {
                        if (appInfo.appType != 0) {
                            deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_uninstall));
                        } else {
                            deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
                        }
                    } else {
                        deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
                    }
                    // A shortcut that cannot be removed hides the delete target and the divider,
                    // even if the private target is shown.
                    if (info.unableRemove) {
                        deleteTarget.setActive(false);
                        deleteTargetContainer.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                } else {
                    deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_delete));
                }
            } else {
                privateTarget.setActive(true);
                privateTargetContainer.setVisibility(View.VISIBLE);
                deleteTarget.setActive(false);
                deleteTargetContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // items dragged out of the private folder can be restored instead of added
            if ((source instanceof Folder) && (((Folder) source).folderInfo.itemType == 8)) {
                privateTarget.setText(R.string.header_bar_drop_target_private_restore);
                privateTarget.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.launcher_header_bar_private_target_unlock_icon, 0, 0, 0);
            }
        }

        // Cancelling the hide set first keeps the two sets from animating alpha and translation at
        // the same time.
        hideAnimator.cancel();
        showAnimator.start();
    }

    /**
     * True for any AppShortcut except the recommended-apps entry, whatever its source. Any other
     * item qualifies only when it is dragged out of a Folder whose itemType is 8. The container
     * parameter is the dragged item.
     */
    private static boolean isPrivateDropAllowed(DragSource dragSource, ItemInfo container) {
        boolean isPrivate = (dragSource instanceof Folder) && ((Folder) dragSource).folderInfo.itemType == 8;
        boolean isApp = (container instanceof AppShortcut)
                && !TextUtils.equals(((AppShortcut) container).uri, "qlauncher://launcher_app_recommended");

        return isApp ? true : isPrivate;
    }

    @Override
    public final void onDragEnd() {
        // Both targets are deactivated even when the hide is suppressed, so only the bar's
        // visibility stays as it was.
        deleteTarget.setActive(false);
        privateTarget.setActive(false);
        if (!suppressHide) {
            showAnimator.cancel();
            hideAnimator.start();
        } else {
            suppressHide = false;
        }
    }

    @Override
    public final void keepOpen() {
        suppressHide = true;
    }

}
