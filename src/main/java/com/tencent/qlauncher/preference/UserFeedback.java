/*
 * Feedback panel with two pages in a ViewFlipper: a compose form with a message field and a
 * contact field, and a detail page, inflated lazily from a ViewStub, that lists stored messages
 * and has a reply box. While attached it is the UserFeedbackManager listener, and the manager's
 * callbacks update whichever page is showing, partly through the Handler, whose message codes
 * drive the mail-icon blink, list appends and the submit debounce. Drafts are written to
 * SettingsManager by saveDraft and restored on attach. Page switches run two AnimatorSets in turn,
 * and clicks are ignored while busy is set or the flipper is flipping.
 */
package com.tencent.qlauncher.preference;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.RemotePrefs;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.view.StatusBarPaddingListener;

import java.util.ArrayList;
import java.util.List;

public class UserFeedback extends RelativeLayout implements Handler.Callback, View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, UserFeedbackListener {
    private EditText messageEdit;
    private EditText userInfoEdit;
    private EditText detailEdit;
    LinearLayout feedbackContainer;
    RelativeLayout detailLayout;
    ListView detailList;
    /**
     * View 切换动画
     */
    ViewFlipper viewFlipper;
    private ImageView detailIcon;

    /**
     * True from a submit tap until handler message 4 arrives 300 ms later, so taps in between are
     * ignored.
     */
    private boolean submitting;

    /**
     * Built while the view is constructed, so it runs on that thread's Looper, and its messages go
     * to handleMessage.
     */
    Handler handler = new Handler(this);

    private Button answerCommitButton;

    AccelerateInterpolator accelerateInterpolator;
    DecelerateInterpolator decelerateInterpolator;

    /**
     * Backs the detail adapter: showDetail reloads it, the callbacks append to it, and
     * clearResources empties and nulls it.
     */
    List feedbackList;

    /**
     * When true, the next blink tick stops the loop and resets blinkCount.
     */
    boolean noNewReply;

    /**
     * While true, submit, detail open and close, and hideDetail do nothing, and isBusy reports
     * true.
     */
    boolean busy;

    LauncherFunctionDataHelper feedbackDao = new LauncherFunctionDataHelper();

    /**
     * Reused on every touch; each getHitRect call overwrites it.
     */
    private Rect hitRect = new Rect();

    public UserFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnLongClickListener(null);

        ThemeResources resources = ThemeLoader.getInstance().getThemeResources(getContext());
        int titleColor = resources.getColor2("launcher_theme_dialog_color_title_text",
                R.color.launcher_theme_dialog_color_title_text, true);
        int hintColor = resources.getColor2("launcher_theme_dialog_edit_color_hint",
                R.color.launcher_theme_dialog_edit_color_hint, true);
        int textColor = resources.getColor2("launcher_theme_dialog_edit_color_text",
                R.color.launcher_theme_dialog_edit_color_text, true);

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        // Touches on the flipper go to onTouch, which collapses the panel when a tap lands outside
        // both pages.
        viewFlipper.setOnTouchListener(this);

        feedbackContainer = (LinearLayout) findViewById(R.id.feedback_container);
        feedbackContainer.setBackgroundDrawable(ThemeLoader.getInstance()
                .getThemeResources(getContext())
                .getDrawable2("launcher_theme_dialog_content_bg", R.drawable.launcher_theme_dialog_content_bg, true));

        TextView title = (TextView) findViewById(R.id.feedback_title);
        title.setTextColor(titleColor);

        messageEdit = (EditText) findViewById(R.id.feedback_message);
        userInfoEdit = (EditText) findViewById(R.id.feedback_userinfo);
        Button btn = (Button) findViewById(R.id.feedback_button);

        messageEdit.setBackgroundDrawable(ThemeLoader.getInstance().createEditBackground());
        messageEdit.setPadding(10, 10, 10, 10);
        // textWatcher is set by a field initializer, so it already exists here, because
        // initializers run during construction, before inflation finishes.
        messageEdit.addTextChangedListener(textWatcher);
        messageEdit.setOnFocusChangeListener(this);
        messageEdit.setHintTextColor(hintColor);
        messageEdit.setTextColor(textColor);

        userInfoEdit.setBackgroundDrawable(ThemeLoader.getInstance().createEditBackground());
        userInfoEdit.setPadding(10, 10, 10, 10);
        userInfoEdit.setOnFocusChangeListener(this);
        userInfoEdit.setHintTextColor(hintColor);
        userInfoEdit.setTextColor(textColor);

        // The message hint is set only on attach, but the contact hint is also set here so it
        // shows before then.
        userInfoEdit.setHint(userInfoHint);

        // The divider is shown only when the theme flag is true; otherwise it keeps its layout
        // visibility.
        if (resources.getBoolean2("launcher_theme_dialog_bool_button_divider_shown",
                R.bool.launcher_theme_dialog_bool_button_divider_shown)) {
            int color = resources.getColor2("launcher_theme_dialog_color_divider_top",
                    R.color.launcher_theme_dialog_color_divider_top, true);
            View divider = findViewById(R.id.feedback_button_seperator);
            divider.setBackgroundColor(color);
            divider.setVisibility(View.VISIBLE);
        }

        ColorStateList textColors = ThemeLoader.getInstance().getButtonTextColors();
        if (resources.getBoolean2("launcher_theme_dialog_bool_button_bg_shown",
                R.bool.launcher_theme_dialog_bool_button_bg_shown)) {
            btn.setBackgroundDrawable(ThemeLoader.getInstance().createButtonBackground());
        } else {
            btn.setBackgroundDrawable(null);
            btn.setTextColor(textColor);
        }
        btn.setHeight(resources.getDimensionPixelSize2("launcher_theme_dialog_btton_height",
                R.dimen.user_feed_commit_button_height));
        btn.setTextColor(textColors);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.alertdialog_v2_btn_textsize));
        btn.setOnClickListener(this);
        btn.setHintTextColor(hintColor);

        detailIcon = (ImageView) findViewById(R.id.feedback_detail);
        detailIcon.setOnClickListener(this);
        // Hidden until onDataChanged, handler message 0 or showNoReplyIcon makes it visible.
        detailIcon.setVisibility(View.GONE);

        // loadReplies only starts a background thread, so the detail request below is sent without
        // waiting for it.
        loadReplies();

        UserFeedbackManager.getInstance().sendDetailRequest(false);

        // The offset is the top padding minus the status bar height, e.g. 100 px of padding and a
        // 50 px bar give 50.
        this.overlay = new StatusBarPaddingListener(this, getPaddingTop()
                - DisplayHelper.getInstance().getStatusBarHeight());
    }

    private StatusBarPaddingListener overlay = null;

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with setListener(null) on detach, so manager callbacks reach this view only while
        // it is attached.
        UserFeedbackManager.getInstance().setListener(this);

        // A stored pending-reply flag replays onDataChanged, which restarts the blink after the
        // view is attached again.
        if (RemotePrefs.hasUserFeed(getContext())) {
            onDataChanged();
        }

        messageEdit.setHint(messageHint);
        userInfoEdit.setHint(userInfoHint);

        // Drafts are restored only when non-empty, so an empty stored value leaves the field as it
        // is.
        String prefs = SettingsManager.getInstance().launcherModule.getString("user_feedback_content");
        if (!TextUtils.isEmpty(prefs))
            messageEdit.setText(prefs);

        prefs = SettingsManager.getInstance().launcherModule.getString("user_feedback_uin");
        if (!TextUtils.isEmpty(prefs))
            userInfoEdit.setText(prefs);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping pending blink ticks ends the blink loop; messages 2 and 4 stay queued.
        handler.removeMessages(1);
        UserFeedbackManager.getInstance().setListener(null);
    }

    public final void saveDraft() {
    	// Returns early when the view has not been inflated yet.
    	if (messageEdit == null || userInfoEdit == null)
    		return;
    	
        String msg = messageEdit.getText().toString();
        String uin = userInfoEdit.getText().toString();
        // Empty fields do not overwrite an earlier draft, so clearing a field does not clear its
        // stored value.
        if (!TextUtils.isEmpty(msg)) {
            SettingsManager.getInstance().launcherModule.putString("user_feedback_content", msg);
        }

        if (!TextUtils.isEmpty(uin)) {
            SettingsManager.getInstance().launcherModule.putString("user_feedback_uin", uin);
        }
        // Drops the detail list and its adapter; the next showDetail looks them up and reloads
        // them.
        this.clearResources();
    }

    /**
     * Event coordinates are relative to the flipper, and getHitRect gives a child's bounds in its
     * parent's coordinates, so the test holds when both pages sit directly in the flipper. Before
     * the detail page exists, only the form is tested. Returning false lets the flipper handle the
     * touch as usual.
     */
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            boolean matchContainer = false;
            boolean matchDetail = false;

            if (feedbackContainer != null) {
                feedbackContainer.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    matchContainer = true;
                }
            }

            if (detailLayout != null) {
                detailLayout.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    matchDetail = true;
                }
            }

            // A tap outside both pages hides the keyboard and collapses the launcher UI.
            if (!matchContainer && !matchDetail) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                Launcher.getInstance().getLauncherUI().collapse();
            }
        }

        return false;
    }

    public void onClick(View view) {
        final int id = view.getId();

        // The keyboard is hidden on every click, before the id is checked.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        switch (id) {
            case R.id.feedback_button:

                if (!submitting && !busy) {

                    // Message 4 clears submitting after 300 ms, and removing any pending one first
                    // keeps a single reset. So taps at 0 and 200 ms submit once, and a tap at 350
                    // ms is accepted again. An empty message still holds the gate until the reset.
                    submitting = true;

                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 300);

                    String content = messageEdit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), R.string.user_feedback_null_tips, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String userInfo = userInfoEdit.getText().toString();
                    FeedbackMessage feedbackItem = new FeedbackMessage(userInfo, content);
                    // A negative submit result becomes a failed response with code 207, the same
                    // as on the reply path, and the panel collapses either way.
                    if (UserFeedbackManager.getInstance().submitFeedback(feedbackItem) < 0) {
                        UserFeedbackManager.getInstance().onWupResponse(false, null, 207, null);
                    }

                    Launcher.getInstance().getLauncherUI().collapse();
                }
                break;
            case R.id.feedback_detail:

                if (!busy) {
                    showDetail();
                }

                break;
            case R.id.feed_detail_answer_commit:
                // Replies reuse the contact typed in the compose form. They are sent on a new
                // thread and clear the reply box at once, without waiting for the result or using
                // the submit gate.
                String qqNum = userInfoEdit.getText().toString();
                String msg = detailEdit.getText().toString();

                if (!TextUtils.isEmpty(msg)) {
                    FeedbackMessage item = new FeedbackMessage(qqNum, msg);
                    new Thread(new SendFeedbackTask(this, item)).start();

                    detailEdit.setText(null);

                } else {
                    Toast.makeText(getContext(), R.string.user_feedback_null_tips, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.feedback_detail_title:
                if (!busy) {
                    this.hideDetail();
                }
                break;

            default:
                break;
        }
    }

    private void showDetail() {
        // The stub is inflated only while detailLayout is null, because a ViewStub can be inflated
        // once.
        ViewStub detail = (ViewStub) findViewById(R.id.view_detail);

        if (detailLayout == null) {
            detailLayout = (RelativeLayout) detail.inflate();
            // The detail page takes the form's current size so the swap does not resize the panel,
            // which needs the form to have been laid out.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(detailLayout.getLayoutParams());
            layoutParams.height = feedbackContainer.getHeight();
            layoutParams.width = feedbackContainer.getWidth();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            detailLayout.setLayoutParams(layoutParams);
            detailLayout.setBackgroundDrawable(ThemeLoader.getInstance()
                    .getThemeResources(getContext())
                    .getDrawable2("launcher_theme_dialog_content_bg", R.drawable.launcher_theme_dialog_content_bg,
                            true));

            TextView detailTitle = (TextView) findViewById(R.id.feedback_detail_title);
            detailTitle.setOnClickListener(this);
        }

        // Looked up again after clearResources has nulled it.
        if (detailList == null) {
            detailList = (ListView) findViewById(R.id.feedback_detail_list);
        }

        // Reloaded from storage on each open; a null result becomes an empty list, so later
        // appends and the adapter still work.
        feedbackList = feedbackDao.getMessages();
        if (feedbackList == null) {
            feedbackList = new ArrayList();
        }
        detailList.setAdapter(new FeedbackDetailAdapter(this, getContext(), feedbackList));

        slideInDetail();

        if (detailEdit == null) {
            detailEdit = (EditText) findViewById(R.id.feed_detail_edittext);
            detailEdit.setBackgroundDrawable(ThemeLoader.getInstance().createEditBackground());
        }

        if (answerCommitButton == null) {
            answerCommitButton = (Button) findViewById(R.id.feed_detail_answer_commit);
            answerCommitButton.setBackgroundDrawable(ThemeLoader.getInstance().createButtonBackground());
            answerCommitButton.setTextColor(ThemeLoader.getInstance().getButtonTextColors());
        }

        answerCommitButton.setOnClickListener(this);
    }

    private void slideInDetail() {

        // Opening the detail page counts as reading replies: the stored flag is cleared, and
        // noNewReply stops the blink loop at its next tick.
        RemotePrefs.setHasUserFeed(LauncherApp.getInstance(), false);
        showNoReplyIcon();

        // Both pages move by the screen width: with 1080 px the form goes from 0 to -1080 while
        // the detail page comes in from 1080 to 0.
        int width = DisplayHelper.getInstance().getScreenWidth();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backMain = ObjectAnimator.ofFloat(feedbackContainer, "translationX", 0,
                -width);
        animatorSet.play(backMain);
        animatorSet.setDuration(300);
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        animatorSet.setInterpolator(accelerateInterpolator);

        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator jumpDetail = ObjectAnimator.ofFloat(detailLayout, "translationX", width, 0);
        animatorSet2.play(jumpDetail);
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }
        animatorSet2.setInterpolator(decelerateInterpolator);
        animatorSet2.setDuration(300);

        // The second set is not started here but handed to the first set's listener, and
        // ListSelectLastListener is attached to the second.
        animatorSet2.addListener(new ListSelectLastListener(this));
        animatorSet.addListener(new FlipNextAnimListener(this, animatorSet2));

        animatorSet.start();
    }

    /**
     * Mirror of slideInDetail: the form first takes the detail page's height, then the detail page
     * slides out to the right and the form slides back from the left. detailLayout is non-null
     * here because hideDetail calls this only while it is the current view.
     */
    private void slideBackToMain() {
        if (feedbackContainer != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(feedbackContainer.getLayoutParams());
            layoutParams.height = detailLayout.getHeight();
            layoutParams.gravity = Gravity.LEFT;
            feedbackContainer.setLayoutParams(layoutParams);
        }

        int width = DisplayHelper.getInstance().getScreenWidth();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backMain = ObjectAnimator.ofFloat(detailLayout, "translationX", 0, width);
        animatorSet.play(backMain);
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        animatorSet.setInterpolator(accelerateInterpolator);
        animatorSet.setDuration(300);

        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator jumpDetail = ObjectAnimator.ofFloat(feedbackContainer, "translationX", -width, 0);
        animatorSet2.play(jumpDetail);

        animatorSet2.setDuration(300);
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }
        animatorSet2.setInterpolator(decelerateInterpolator);

        animatorSet2.addListener(new FeedbackAnimEndListener(this));
        animatorSet.addListener(new FlipPreviousAnimListener(this, animatorSet2));

        animatorSet.start();
    }

    /**
     * Field initializers run after the super constructor, so getResources works here and these
     * exist before onFinishInflate uses them.
     */
    private String messageHint = getResources().getString(R.string.user_feedback_message_hint);
    private String userInfoHint = getResources().getString(R.string.user_feedback_user_info_hint);

    private FeedbackLengthWatcher textWatcher = new FeedbackLengthWatcher(this);

    /**
     * Hints disappear while a compose field has focus and come back when it loses focus; other
     * views are ignored.
     */
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (view == messageEdit) {
                messageEdit.setHint("");
            } else if (view == userInfoEdit) {
                userInfoEdit.setHint("");
            }
        } else {
            if (view == messageEdit) {
                messageEdit.setHint(messageHint);
            } else if (view == userInfoEdit) {
                userInfoEdit.setHint(userInfoHint);
            }
        }
    }

    /**
     * The detail page counts as busy, so callers see true whenever it is shown, as well as during
     * a flip.
     */
    public final boolean isBusy() {
        return viewFlipper.isFlipping() || busy || viewFlipper.getCurrentView().equals(detailLayout);
    }

    public final void hideDetail() {
        // Acts only when idle and with the detail page showing; a null detailLayout never equals
        // the current view.
        if (!viewFlipper.isFlipping() && !busy) {
            if (viewFlipper.getCurrentView().equals(detailLayout)) {
                slideBackToMain();
            }
        }
    }

    private void clearResources() {
        // Both feedbackList and detailList end up null, which the callbacks check before
        // appending.
        if (feedbackList != null) {
            feedbackList.clear();
            feedbackList = null;
        }

        if (detailList != null) {
            detailList.setAdapter(null);
            detailList = null;
        }

        overlay = null;
    }

    /**
     * Counts blink ticks: odd counts show the gray icon and even counts the yellow one.
     */
    int blinkCount = 0;

    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // Makes the detail icon visible with the gray image.
            case 0: {

                detailIcon.setVisibility(View.VISIBLE);
                detailIcon.setImageResource(R.drawable.launcher_user_feed_gray_mail);
                break;
            }

            // After onDataChanged shows yellow, ticks 1, 2 and 3 show gray, yellow and gray, one
            // every 500 ms. Removing pending ticks before posting keeps a single tick queued, so
            // repeated onDataChanged calls merge into one loop.
            case 1: {
                if (noNewReply) {
                    blinkCount = 0;
                } else {
                    blinkCount++;
                    if (blinkCount % 2 != 0) {
                        detailIcon.setImageResource(R.drawable.launcher_user_feed_gray_mail);
                    } else {
                        detailIcon.setImageResource(R.drawable.launcher_user_feed_yellow_mail);
                    }
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                break;
            }

            // Appends a loaded message only while the detail list exists. contains uses the equals
            // that FeedbackMessage inherits, so only the same instance counts as a duplicate. The
            // stored pending flag is cleared either way.
            case 2: {

                FeedbackMessage feedbackMessage = (FeedbackMessage) msg.obj;
                if (feedbackMessage != null) {
                    if (feedbackList != null) {
                        if (!feedbackList.contains(feedbackMessage)) {
                            feedbackList.add(feedbackMessage);
                            ((BaseAdapter) detailList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }

                RemotePrefs.setHasUserFeed(LauncherApp.getInstance(), false);

                break;
            }

            // Ends the submit debounce.
            case 4: {
                submitting = false;
                break;
            }

            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run, which does nothing for a plain
        // Handler.
        return false;
    }

    /**
     * 不在主页面时, 将消息交给 handler 加入详情列表
     */
    @Override
    public final void onItemLoaded(FeedbackMessage item) {
        if (!viewFlipper.getCurrentView().equals(feedbackContainer)) {
            // Posting through the handler moves the append onto the handler's thread.
            Message message = handler.obtainMessage(2);
            message.obj = item;
            handler.sendMessage(message);
        }
    }

    @Override
    public final void onItemSaved(FeedbackMessage item) {

        // On the compose form the stored message draft is emptied while the contact draft is kept,
        // and a centered custom toast built on the application context is shown.
        if (viewFlipper.getCurrentView().equals(feedbackContainer)) {
            // 清空暂存的反馈内容
            SettingsManager.getInstance().launcherModule.putString("user_feedback_content", "");

            View contentView = LayoutInflater.from(LauncherApp.getInstance().getApplicationContext()).inflate(R.layout.launcher_feedback_success_toast, null);
            Toast toast = new Toast(LauncherApp.getInstance().getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(contentView);
            toast.show();

        } else {
            // On the detail page the item is appended without the duplicate check that message 2
            // makes, then the list scrolls to the last row, e.g. row 4 of 5. detailEdit is set
            // whenever detailList is, since showDetail sets both.
            if (feedbackList == null || detailList == null) {
                return;
            }

            if (item != null) {
                feedbackList.add(item);
            }
            ((BaseAdapter) detailList.getAdapter()).notifyDataSetChanged();

            detailList.setSelected(true);
            detailList.setSelection(detailList.getAdapter().getCount() - 1);
            Toast
                    .makeText(getContext(),
                            LauncherApp.getInstance().getResources().getString(R.string.userfeedback_respond_success),
                            Toast.LENGTH_SHORT).show();

            detailEdit.clearFocus();
        }
    }

    @Override
    public final void onDataChanged() {
        // Skipped while the detail page shows. Otherwise the icon turns yellow, the blink loop
        // starts after 500 ms, and the stored flag is set so a later attach replays this call.
        if (!viewFlipper.getCurrentView().equals(detailLayout)) {
            detailIcon.setVisibility(View.VISIBLE);
            detailIcon.setImageResource(R.drawable.launcher_user_feed_yellow_mail);
            handler.sendEmptyMessageDelayed(1, 500);
            noNewReply = false;

            RemotePrefs.setHasUserFeed(LauncherApp.getInstance(), true);
        }
    }

    /**
     * Gray icon plus noNewReply, which ends any running blink loop.
     */
    private void showNoReplyIcon() {
        detailIcon.setVisibility(View.VISIBLE);
        detailIcon.setImageResource(R.drawable.launcher_user_feed_gray_mail);
        noNewReply = true;
    }

    /**
     * Starts DelayedSendCheckRunnable on a new thread and returns at once.
     */
    private void loadReplies() {
        new Thread(new DelayedSendCheckRunnable(this)).start();
    }

}
