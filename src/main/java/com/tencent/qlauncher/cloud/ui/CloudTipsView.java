/*
 * Shows the state of a cloud connection in a view placed in a window through WindowManager:
 * connection errors, reconnect attempts and incoming file transfers. CloudManager delivers events
 * to showConnectState, showReconnecting and showFileProgress, each of which rewrites the title,
 * detail and action button and records a state code. The button's tag decides what onClick does,
 * so every show method resets the tag along with the text. The view is registered as listener when
 * built through inflate2 and unregisters on detach, and vertical touch drags move its window.
 */
package com.tencent.qlauncher.cloud.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dcloud.filetrans.w2phone.CloudW2PhoneFileData;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.cloud.CloudConnectionListener;
import com.tencent.qlauncher.cloud.CloudManager;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.SettingsActivity;

import java.io.File;

import qrom.component.log.QRomLog;

public class CloudTipsView extends RelativeLayout implements View.OnClickListener, CloudConnectionListener {
    // current display state of the tips view
    private int state = -1;
    /**
     * Updated on every show-info click, even an ignored one, so taps under 500 ms apart keep being
     * ignored; it starts at 0, so the first click passes.
     */
    private long lastClickTime;
    public ImageView progressView;
    public	TextView fileProgressView;
    public	TextView titleView;
    public	TextView detailView;
    public	TextView actionButton;
    private Drawable progressDrawable;
    /**
     * Full path of the last received audio, video or picture file, set by showFileProgress and
     * cleared once the check-file button opens it.
     */
    private String filePath;
    private WindowManager windowManager;

    // drag touch Event
    private static final int STATE_NONE = 0;
    private static final int STATE_DRAG = 1;
    /**
     * Raw screen Y of the last point the window was moved to; raw coordinates stay fixed to the
     * screen while the window moves under the finger.
     */
    private int lastTouchY;
    private int dragState = STATE_NONE;
    /**
     * Distance a finger must travel before a press becomes a drag, read from the system
     * configuration in the constructor.
     */
    private int touchSlop = 0;

    //file progress width
    private int progressWidth = DisplayHelper.getInstance().getScreenWidth() - (int) getResources().getDimension(R.dimen.cloud_tips_view_btn_width) - (int) getResources().getDimension(R.dimen.cloud_tips_divider_width);

    public CloudTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Inflates the layout, whose root must be a CloudTipsView for the cast, and registers the view
     * with CloudManager so its show methods start receiving events.
     */
    public static CloudTipsView inflate2(int type, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CloudTipsView view = (CloudTipsView) inflater.inflate(R.layout.launcher_cloud_tips_view, null);
        CloudManager.getInstance().registerListener(view);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in inflate2 before the view leaves its window.
        CloudManager.getInstance().unregisterListener();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must run before any show method, since each one writes to these views.
        this.progressView = (ImageView) this.findViewById(R.id.cloud_tips_progress);
        this.fileProgressView = (TextView) this.findViewById(R.id.cloud_tips_file_progress);
        this.titleView = (TextView) this.findViewById(R.id.cloud_tips_info_title);
        this.detailView = (TextView) this.findViewById(R.id.cloud_tips_info_detail);
        this.actionButton = (TextView) this.findViewById(R.id.cloud_tips_info_btn);
        // Default tag, so a fresh view opens the info page on click.
        this.actionButton.setTag("tag_show_info");
        this.actionButton.setOnClickListener(this);
        this.actionButton.setBackgroundResource(R.drawable.launcher_cloud_tips_info_btn_selector);
        this.actionButton.setTextColor(this.getResources().getColor(android.R.color.white));
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by the clicked view's tag, which the show methods keep in step with the
        // button text.
        String tag = (String) view.getTag();
        if (TextUtils.equals("tag_show_info", tag)) {
            final long now = System.currentTimeMillis();
            final long delta = now - lastClickTime;
            lastClickTime = now;
            // Debounce: for clicks at 1000 and 1300 ms the delta is 300 and the second is ignored;
            // a delta of 0 or less, as after the clock moves back, is let through.
            if (delta <= 0 || delta >= 500) {
                // open the cloud desk info settings page
                Intent intent = new Intent(this.getContext(), SettingsActivity.class);
                intent.putExtra("key_setting_page_id", "key_setting_cloud_desk_info");
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    QRomLog.d("CloudTipsView", e.getMessage());
                }
                // file received, error, canceled or state 7
                if (state == 3 || state == 6 || state == 5 || state == 7) {
                    showConnectState(true, 0);
                }
            }
        } else if (TextUtils.equals("tag_confirm", tag) || TextUtils.equals("tag_cancel", tag) || TextUtils.equals("tag_disconnect", tag)) {
            QRomLog.b("CloudTipsView", "CloudTipsView disconnectCloudLink:" + tag);
            CloudManager.getInstance().disconnect(false);
        } else if (TextUtils.equals("tag_reconnect", tag)) {
            CloudManager.getInstance().reconnect();
        } else if (TextUtils.equals("tag_check_file", tag)) {
            if (filePath != null) {
                File file = new File(filePath);
                // Splits the stored path at its last slash: /sdcard/a/b.jpg gives folder /sdcard/a
                // and name b.jpg.
                QubeFileUtil.openFileWithViewer(this.getContext(), filePath.substring(0, filePath.lastIndexOf("/")), file.getName());
                filePath = null;
            }
            // Whether or not a path was stored, the view returns to the connected display.
            showConnectState(true, 0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float yPosition = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts undecided; a drag begins only after the finger passes
                // touchSlop.
                lastTouchY = (int) yPosition;
                dragState = STATE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float delY = event.getRawY();
                int movedY = (int) delY - lastTouchY;
                // Removing the slop from the first step keeps the window from jumping: with slop 8
                // and a 12 px move, the window moves 4 px.
                if (dragState == STATE_NONE && Math.abs(yPosition - lastTouchY) > touchSlop) {
                    if (movedY > 0) {
                        movedY -= touchSlop;
                    } else {
                        movedY += touchSlop;
                    }
                    dragState = STATE_DRAG;
                }
                if (dragState == STATE_DRAG) {
                    // Resetting the anchor after each move makes every later step the distance
                    // since the previous event.
                    lastTouchY = (int) yPosition;
                    moveWindow(movedY);
                }
                break;
            default:
                break;
        }
        // Consuming every event, DOWN included, keeps the following MOVE events coming to this
        // view.
        return true;
    }

    /**
     * Requires layout params of type WindowManager.LayoutParams, which holds when the view was
     * added through WindowManager.
     */
    private void moveWindow(int delY) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.y += delY;
        // updateViewLayout needs an attached view, so a detached view only records the new offset
        // in its params.
        if (this.getParent() != null) {
            windowManager.updateViewLayout(this, params);
        }
    }

    // update ui by state show
    @Override
    public final void showConnectState(boolean normal, int errorCode) {
        // State 0 is the normal connected display; the error code is not read on this path.
        if (normal) {
            titleView.setText(R.string.cloud_tips_connect);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_ok_color));
            Drawable icon = this.loadIcon(R.drawable.launcher_cloud_tips_hint_icon);
            detailView.setText(R.string.cloud_tips_connect_detail);
            detailView.setTextColor(this.getResources().getColor(R.color.cloud_tips_info_detail_gray_color));
            detailView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            actionButton.setText(R.string.cloud_tips_check_detail);
            actionButton.setTag("tag_show_info");
            state = 0;
        } else {
            // The generic error title gets the code appended, so code 1002 shows the error text
            // followed by 1002; the branches below then override detail and button for known
            // codes.
            titleView.setText(this.getResources().getString(R.string.cloud_tips_connect_error) + errorCode);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_error_color));
            Drawable icon = this.loadIcon(R.drawable.launcher_cloud_tips_reconnect_icon);
            // setCompoundDrawables uses existing bounds, which loadIcon has already set to the
            // intrinsic size.
            detailView.setCompoundDrawables(icon, null, null, null);
            detailView.setTextColor(this.getResources().getColor(R.color.cloud_tips_info_detail_white_color));
            detailView.setText(R.string.cloud_tips_connect_error_recon_detail);

            actionButton.setText(R.string.cloud_tips_check_detail);
            actionButton.setTag("tag_show_info");

            // Codes 1001, 1002, 1004 and 1005 switch the button to reconnect, 1010 and 1011 switch
            // it to cancel, and 1003 only changes color and detail; any other code keeps the
            // generic reconnect detail and the info button.
            if (errorCode == 1001) {
                detailView.setText(R.string.cloud_tips_connect_error_rescan_detail);
                actionButton.setText(R.string.cloud_tips_rescan);
                actionButton.setTag("tag_reconnect");
            } else if (errorCode == 1003) {
                titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_warn_color));
                detailView.setText(R.string.cloud_tips_connect_error_syn_report_desk_detail);
            } else if (errorCode == 1002) {
                detailView.setText(R.string.cloud_tips_connect_error_syn_scan_code_detail);
                actionButton.setText(R.string.cloud_tips_reconnect);
                actionButton.setTag("tag_reconnect");
            } else if (errorCode == 1004) {
                detailView.setText(R.string.cloud_tips_connect_error_login_aidl_detail);
                actionButton.setText(R.string.cloud_tips_reconnect);
                actionButton.setTag("tag_reconnect");
            } else if (errorCode == 1005) {
                detailView.setText(R.string.cloud_tips_connect_error_login_ret_detail);
                actionButton.setText(R.string.cloud_tips_reconnect);
                actionButton.setTag("tag_reconnect");
            } else if (errorCode == 1010) {
                detailView.setText(R.string.cloud_tips_connect_error_quit_checking);
                actionButton.setText(android.R.string.cancel);
                actionButton.setTag("tag_cancel");
            } else if (errorCode == 1011) {
                detailView.setText(R.string.cloud_tips_connect_error_quit_no_wifi);
                actionButton.setText(android.R.string.ok);
                actionButton.setTag("tag_cancel");
            }
            // State 1 covers every error code.
            state = 1;
        }
        // Connection displays always hide the transfer progress.
        progressView.setVisibility(View.GONE);
        fileProgressView.setVisibility(View.GONE);
    }

    // update ui by state Reconnecting
    @Override
    public final void showReconnecting(int count) {
        titleView.setText(R.string.cloud_tips_connect_error);
        titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_error_color));
        Drawable icon = this.loadIcon(R.drawable.launcher_cloud_tips_reconnect_icon);
        String detail = this.getResources().getString(R.string.cloud_tips_reconnect_detail);
        // The detail string is a format pattern filled with the attempt count.
        detailView.setText(String.format(detail, count));
        detailView.setTextColor(this.getResources().getColor(R.color.cloud_tips_info_detail_white_color));
        detailView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        actionButton.setText(R.string.cloud_tips_check_detail);
        actionButton.setTag("tag_show_info");
        progressView.setVisibility(View.GONE);
        fileProgressView.setVisibility(View.GONE);
        state = 2;
    }

    // update ui by state file status
    @Override
    public final void showFileProgress(int error, CloudW2PhoneFileData data, float process) {
        // data must be non-null; its file type picks the icon and, through getStatusText, the
        // title.
        int fileType = data.mFileType;
        String fileName = data.mWriteFileName;
        Drawable icon = this.getFileIcon(fileType);
        detailView.setText(fileName == null ? "" : fileName);
        detailView.setTextColor(this.getResources().getColor(R.color.cloud_tips_info_detail_white_color));
        detailView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        actionButton.setText(R.string.cloud_tips_check_detail);
        actionButton.setTag("tag_show_info");

        // Result codes map to states: 201 received (3), 200 in progress (4), 104 canceled (5), and
        // anything else error (6).
        if (error == 201) {
            // file received
            state = 3;
            progressView.setVisibility(View.VISIBLE);
            // The progress drawable is loaded once and reused by later updates.
            if (progressDrawable == null) {
                progressDrawable = this.getResources().getDrawable(R.drawable.launcher_cloud_file_progress_bg);
            }
            progressView.setImageDrawable(progressDrawable);
            // Zero padding shows the whole bar for a finished file.
            progressView.setPadding(0, 0, 0, 0);
            fileProgressView.setVisibility(View.VISIBLE);
            fileProgressView.setText("100%");
            String statusText = this.getStatusText(state, fileType);
            titleView.setText(statusText);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_ok_color));
            // audio, video or picture
            if (data.mFileType == 2 || data.mFileType == 1 || data.mFileType == 3) {
                actionButton.setText(R.string.cloud_tips_check_file);
                actionButton.setTag("tag_check_file");
                filePath = data.mFileFolderPath + File.separator + fileName;
            }
        } else if (error == 200) {
            // update progress details
            state = 4;
            progressView.setVisibility(View.VISIBLE);
            if (progressDrawable == null) {
                progressDrawable = this.getResources().getDrawable(R.drawable.launcher_cloud_file_progress_bg);
            }
            progressView.setImageDrawable(progressDrawable);
            // The bar is clipped by right padding. With progressWidth 500 and process 0.25, right
            // is (int)(500 * 0.75) = 375, leaving 125 px shown and the text 25%. progressWidth is
            // the screen width less the button and divider widths.
            int right = (int) (progressWidth * (1 - process));
            progressView.setPadding(0, 0, right, 0);
            // At zero progress the percentage text is hidden.
            int fileProgressVisibility = (process == 0) ? View.GONE : View.VISIBLE;
            fileProgressView.setVisibility(fileProgressVisibility);
            fileProgressView.setText((int) (process * 100) + "%");
            String statusText = this.getStatusText(state, fileType);
            titleView.setText(statusText);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_ok_color));
        } else if (error == 104) {
            // file canceled
            state = 5;
            String statusText = this.getStatusText(state, fileType);
            titleView.setText(statusText);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_warn_color));
            progressView.setVisibility(View.GONE);
            fileProgressView.setVisibility(View.GONE);
        } else {
            state = 6;
            String statusText = this.getStatusText(state, fileType);
            // Unknown codes append the raw code to the generic error title.
            titleView.setText(statusText + error);
            titleView.setTextColor(this.getResources().getColor(R.color.cloud_connect_warn_color));
            progressView.setVisibility(View.GONE);
            fileProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Types 2, 1 and 3 get their own icons; any other type gets the generic file icon.
     */
    private Drawable getFileIcon(int type) {
        Drawable icon = null;
        if (type == 2) {
            icon = this.loadIcon(R.drawable.launcher_cloud_tips_audio_icon);
        } else if (type == 1) {
            icon = this.loadIcon(R.drawable.launcher_cloud_tips_video_icon);
        } else if (type == 3) {
            icon = this.loadIcon(R.drawable.launcher_cloud_tips_picture_icon);
        } else {
            icon = this.loadIcon(R.drawable.launcher_cloud_tips_file_icon);
        }
        return icon;
    }

    /**
     * Picks a title by state and file type: states 3, 4 and 5 have per-type texts with a generic
     * fallback, and every other state, 6 included, returns the generic error text.
     */
    private String getStatusText(int state, int fileType) {
        String statusText = null;
        if (state == 4) {
            statusText = this.getResources().getString(R.string.cloud_tips_receiving_file);
            if (fileType == 2) {
                statusText = this.getResources().getString(R.string.cloud_tips_receiving_audio);
            } else if (fileType == 1) {
                statusText = this.getResources().getString(R.string.cloud_tips_receiving_video);
            } else if (fileType == 3) {
                statusText = this.getResources().getString(R.string.cloud_tips_receiving_picture);
            }
        } else if (state == 3) {
            statusText = this.getResources().getString(R.string.cloud_tips_receive_file_sucess);
            if (fileType == 2) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_audio_sucess);
            } else if (fileType == 1) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_video_sucess);
            } else if (fileType == 3) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_picture_sucess);
            }
        } else if (state == 5) {
            statusText = this.getResources().getString(R.string.cloud_tips_receive_file_cancel);
            if (fileType == 2) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_audio_cancel);
            } else if (fileType == 1) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_video_cancel);
            } else if (fileType == 3) {
                statusText = this.getResources().getString(R.string.cloud_tips_receive_picture_cancel);
            }
        } else {
            statusText = this.getResources().getString(R.string.cloud_tips_receive_file_error);
        }
        return statusText;
    }

    private Drawable loadIcon(int id) {
        Drawable icon = null;
        // An id of 0 or less returns null, which the compound-drawable setters treat as no icon.
        if (id > 0) {
            icon = this.getResources().getDrawable(id);
            // Bounds are set here so setCompoundDrawables, which uses the drawable's own bounds,
            // draws it at intrinsic size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icon;
    }
}
