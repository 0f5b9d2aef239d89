/*
 * Shows a small popup near a long-pressed message with copy, ding and cai actions, and carries out
 * the chosen action. The constructor inflates the layout, wires the three buttons to this listener
 * and reads pixel sizes once. show picks a width, clamps x to the screen and places the popup
 * above or below the touch point. It then points the matching arrow at the touch before showing
 * the popup. onClick dismisses the popup, then copies the message text, sends a feedback request
 * or shows a teaching prompt. speakView, set by each show call, is the message these actions work
 * on.
 */
package com.tencent.yiya;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;
import com.tencent.yiya.view.TaskSpan;
import com.tencent.yiya.view.TeachAction;
import com.tencent.yiya.view.YiyaSpeakView;
import com.tencent.yiya.view.YiyaVoiceMessageView;

public final class YiyaSpeakPopup extends PopupWindow implements View.OnClickListener
{
    private final YiyaManager manager;
    private final View arrowUp;
    private final View arrowDown;
    private final View copyButton;
    private final View dingButton;
    private final View caiButton;
    private final View separatorOne;
    private final View separatorTwo;
    private final View popContent;
    /**
     * Pixel sizes read once in the constructor and used by show and updateArrow for placement.
     */
    private final int contentHeight;
    private final int arrowHeight;
    private final int modifyY;
    private final int modifyX;
    /**
     * Set by each show call; the message that copy and ding read their text from.
     */
    private YiyaSpeakView speakView;
    
    public YiyaSpeakPopup(final YiyaManager manager) {
        super(manager.context);
        this.manager = manager;
        final View contentView = View.inflate(this.manager.context, R.layout.yiya_speak_pop_long_click, (ViewGroup)null);
        this.arrowUp = contentView.findViewById(R.id.yiya_speak_pop_arrow_up);
        this.arrowDown = contentView.findViewById(R.id.yiya_speak_pop_arrow_down);
        (this.copyButton = contentView.findViewById(R.id.yiya_speak_pop_copy_button)).setOnClickListener(this);
        (this.dingButton = contentView.findViewById(R.id.yiya_speak_pop_ding_button)).setOnClickListener(this);
        (this.caiButton = contentView.findViewById(R.id.yiya_speak_pop_cai_button)).setOnClickListener(this);
        separatorOne = contentView.findViewById(R.id.yiya_speak_pop_seperate_one);
        separatorTwo = contentView.findViewById(R.id.yiya_sepak_pop_seperate_two);
        popContent = contentView.findViewById(R.id.yiya_pop_content);
        final Resources resources = this.manager.context.getResources();
        contentHeight = resources.getDimensionPixelSize(R.dimen.yiya_pop_content_height);
        arrowHeight = resources.getDimensionPixelSize(R.dimen.yiya_pop_arrow_height);
        modifyY = resources.getDimensionPixelSize(R.dimen.yiya_pop_basic_modify_ypixel);
        modifyX = resources.getDimensionPixelSize(R.dimen.yiya_pop_basic_modify_xpixel);
        // Touches go first through a PopupTouchListener built on this popup.
        this.setTouchInterceptor(new PopupTouchListener(this));
        this.setTouchable(true);
        // Not focusable, so the window behind keeps key focus while the popup is shown.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // A non-null background is what lets PopupWindow dismiss on outside touches; an empty
        // BitmapDrawable gives that while drawing nothing.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
    }
    
    /**
     * touchX and touchY are the touch point. Gravity NO_GRAVITY in showAtLocation makes the x and y
     * offsets count from the top-left.
     */
    public final void show(final int touchX, final int touchY, final View view, final YiyaSpeakView speakView) {
        this.setWrapContentSize();
        this.speakView = speakView;
        final Resources resources = this.manager.context.getResources();
        int popupWidth;
        // A hidden ding button means only copy is shown, so the narrower copy-item width is used.
        if (dingButton.getVisibility() == View.GONE) {
            popupWidth = resources.getDimensionPixelSize(R.dimen.yiya_pop_copy_item_width);
        }
        else {
            popupWidth = resources.getDimensionPixelSize(R.dimen.yiya_pop_speak_content_width);
        }
        // Screen width in pixels from the default display, used for the right-edge clamp.
        final int width = ((WindowManager)this.manager.context.getSystemService("window")).getDefaultDisplay().getWidth();
        int popupX;
        // Pins the popup to the right edge if it would overflow, otherwise starts it 4 * modifyX
        // left of the touch. Example: width 720, popup 400, modifyX 5: touchX 500 gives x 315, touchX
        // 100 gives x 80.
        if (width - popupWidth - modifyX < touchX) {
            popupX = width - popupWidth - modifyX;
        }
        else {
            popupX = touchX - modifyX * 4;
        }
        // The top the popup would have if placed above: the touch point minus the content and
        // arrow heights.
        final int topAbove = touchY - contentHeight - arrowHeight;
        // Show above the anchor when there is room, otherwise below it
        boolean showAbove = true;
        int popupY;
        // Room means the top stays at least 10 * modifyY from the screen top. Example with
        // contentHeight 100, arrowHeight 20 and modifyY 5: touchY 300 gives topAbove 180, so y is
        // 170, above the touch. touchY 100 gives topAbove -20, so y is 125, below it.
        if (topAbove < modifyY * 10) {
            popupY = touchY + modifyY * 5;
            showAbove = false;
        }
        else {
            popupY = topAbove - modifyY * 2;
        }
        int arrowId;
        // Above the touch the arrow must point down to it; below the touch it points up.
        if (showAbove) {
            arrowId = R.id.yiya_speak_pop_arrow_down;
        }
        else {
            arrowId = R.id.yiya_speak_pop_arrow_up;
        }
        // The arrow x is the touch point relative to the popup's left edge; for example, touchX
        // 500 with popupX 315 gives 185.
        this.updateArrow(arrowId, touchX - popupX);
        this.showAtLocation(view, Gravity.NO_GRAVITY, popupX, popupY);
    }
    
    private void setWrapContentSize() {
        // Sizes the popup window to its content on each show.
        this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Shows one arrow, hides the other and switches the content background to match. It then sets
     * the shown arrow's left margin so its centre sits at arrowX. Example with arrowWidth 30:
     * arrowX 185 gives a margin of 170, while arrowX 10 gives -5, which falls back to 4 * modifyX.
     */
    private void updateArrow(final int arrowId, final int arrowX) {
        View shownArrow;
        View hiddenArrow;
        int backgroundId;
        if (arrowId == R.id.yiya_speak_pop_arrow_up) {
            shownArrow = arrowUp;
            hiddenArrow = arrowDown;
            backgroundId = R.drawable.yiya_up_pop_content_bg;
        }
        else {
            shownArrow = arrowDown;
            hiddenArrow = arrowUp;
            backgroundId = R.drawable.yiya_down_pop_content_bg;
        }
        popContent.setBackgroundResource(backgroundId);
        final int arrowWidth = this.manager.context.getResources().getDimensionPixelSize(R.dimen.yiya_pop_arrow_width);
        shownArrow.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams)shownArrow.getLayoutParams()).leftMargin = ((arrowX - arrowWidth / 2 > 0) ? (arrowX - arrowWidth / 2) : (modifyX * 4));
        hiddenArrow.setVisibility(View.GONE);
    }
    
    @Override
    public final void onClick(final View view) {
        // Dismisses first, so the popup closes whatever button was hit, including ids not handled
        // below.
        this.dismiss();
        switch (view.getId()) {
            case R.id.yiya_speak_pop_copy_button:
                if (this.speakView != null) {
                    // ClipboardManager with clips exists from Honeycomb on; older versions only
                    // take plain text through the text clipboard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ((ClipboardManager)this.manager.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", this.speakView.getText()));
                    }
                    else {
                        ((android.text.ClipboardManager)this.manager.context.getSystemService("clipboard")).setText(this.speakView.getText());
                    }
                    // Statistics event 77 is recorded only after a copy that had a message.
                    manager.getStatistics().recordEvent(77);
                    return;
                }
                // With no message to copy, nothing is copied or recorded.
                break;
            case R.id.yiya_speak_pop_ding_button:
                // Falls back to the literal greetingtip when no voice message view exists.
                String text = "greetingtip";
                final YiyaVoiceMessageView messageView = manager.getViewController().getVoiceMessageView();
                if (messageView != null) {
                    text = messageView.getText();
                }
                // Sent through the manager with request type 2; the feedback carries the guid, the
                // question text, the speak text and 0.
                this.manager.sendRequest(2, RequestFactory.createFeedbackRequest(manager.getGuid(), text, this.speakView.getText(), 0));
                return;
            case R.id.yiya_speak_pop_cai_button:
                final Resources resources = manager.context.getResources();
                final String teachTips = resources.getString(R.string.yiya_teach_start_tips);
                final String caiTip = resources.getString(R.string.yiya_pop_cai_tip);
                String text2 = "greetingtip";
                final YiyaVoiceMessageView messageView2 = manager.getViewController().getVoiceMessageView();
                if (messageView2 != null) {
                    text2 = messageView2.getText();
                }
                // Shows the cai tip as a new speak message. The span's TeachAction holds the last
                // voice text and the teach start tips, and 14 and 18 are passed to the view
                // controller as they stand.
                manager.getViewController().showSpeakMessageWithSpan(caiTip, null, new TaskSpan(new TeachAction(manager, text2, teachTips), 2), 14, 18, false, false);
                return;
        }
    }
}
