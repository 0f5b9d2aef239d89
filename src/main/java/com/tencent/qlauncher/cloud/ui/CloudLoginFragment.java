/*
 * Drives a cloud-login confirmation screen for a flow handled by the CloudLoginManager singleton.
 * The fragment registers itself as the manager's listener in onCreate and calls release on it in
 * onDestroy, so callbacks are tied to this fragment's lifetime. The confirm button asks the
 * manager to confirm the login, and the cancel and back buttons close the host activity. The
 * manager reports integer status codes back through onLoginStateChanged. Each code either swaps
 * which of the two containers is visible, or closes the activity, in some cases after a toast.
 */
package com.tencent.qlauncher.cloud.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.cloud.CloudLoginListener;
import com.tencent.qlauncher.cloud.CloudLoginManager;
import com.tencent.qube.utils.QubeLog;

public class CloudLoginFragment extends Fragment implements View.OnClickListener,
        CloudLoginListener {

    private RelativeLayout confirmContainer;
    private RelativeLayout progressContainer;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView progressText;
    private TextView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.launcher_cloud_confrim_view, container, false);
        View loadingAnimView = rootView.findViewById(R.id.launcher_qrcode_loading_anim);
        // The loading animation starts as soon as the view is built, and it is loaded with the
        // application context rather than the activity.
        loadingAnimView.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));

        progressContainer = (RelativeLayout) rootView.findViewById(R.id.launcher_qrcode_progress_container);
        progressText = (TextView) rootView.findViewById(R.id.launcher_qrcode_progress_text);
        confirmContainer = (RelativeLayout) rootView.findViewById(R.id.launcher_qrcode_confirm_container);
        backButton = (TextView) rootView.findViewById(R.id.cloud_login_back_btn);
        backButton.setOnClickListener(this);
        confirmButton = (TextView) rootView.findViewById(R.id.launcher_qrcode_confirm_btn);
        confirmButton.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(R.id.launcher_qrcode_cancel_btn);
        cancelButton.setBackgroundResource(R.drawable.launcher_theme_dialog_button_bg_normal);
        cancelButton.setOnClickListener(this);

        rootView.setBackgroundColor(getResources().getColor(R.color.setting_layout_bg));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is set before the view exists, so status callbacks can arrive while the
        // view fields are still null.
        CloudLoginManager.getInstance().setListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releasing in onDestroy balances the setListener call in onCreate.
        CloudLoginManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launcher_qrcode_confirm_btn) {
            QubeLog.log("CloudLoginFragment", "发送二次确认，与云端服务器建立链接");
            // The outcome of confirming is not handled here; it comes back later as a status
            // through onLoginStateChanged.
            CloudLoginManager.getInstance().confirmLogin();
        } else if (v.getId() == R.id.launcher_qrcode_cancel_btn) {
            finishActivity();
        } else if (v.getId() == R.id.cloud_login_back_btn) {
            finishActivity();
        }
    }

    @Override
    public final void onLoginStateChanged(int status) {
        // Codes 0, 3 and 5 show a toast and then finish. Codes 4 and 13 finish without a message.
        // Code 1 sets the confirm notice text and calls showConfirmView, code 2 calls
        // showProgressView, and any other code is ignored.
        switch (status) {
            case 0:
                Toast.makeText(LauncherApp.getInstance(), "网络请求异常，请重新扫描", Toast.LENGTH_SHORT).show();
                finishActivity();
                break;
            case 1:
                // Code 1 is skipped entirely when onCreateView has not yet run, because
                // progressText is still null at that point.
                if (progressText != null) {
                    progressText.setText(R.string.cloud_login_cfm_notify);
                    showConfirmView();
                }
                break;
            case 2:
                showProgressView();
                break;
            case 3:
                Toast.makeText(LauncherApp.getInstance(), "同步数据失败", Toast.LENGTH_SHORT).show();
                finishActivity();
                break;
            case 4:
                finishActivity();
                break;
            case 5:
                Toast.makeText(LauncherApp.getInstance(), "建立连接失败，请重新扫描", Toast.LENGTH_SHORT).show();
                finishActivity();
                break;
            case 13:
                finishActivity();
                break;
        }
    }

    /**
     * Makes the progress container visible and hides the confirm container; status 1 reaches this
     * after writing the notice into progressText.
     */
    private void showConfirmView() {
        progressContainer.setVisibility(View.VISIBLE);
        confirmContainer.setVisibility(View.GONE);
    }

    /**
     * The reverse of showConfirmView: it hides the progress container and shows the confirm
     * container. Status 2 calls it.
     */
    private void showProgressView() {
        progressContainer.setVisibility(View.GONE);
        confirmContainer.setVisibility(View.VISIBLE);
    }

    private void finishActivity() {
        // getActivity returns null once the fragment is detached, so a late callback or click
        // closes nothing.
        final Activity cloudLoginActivity = getActivity();
        if (cloudLoginActivity != null) {
            cloudLoginActivity.finish();
        }
    }
}
