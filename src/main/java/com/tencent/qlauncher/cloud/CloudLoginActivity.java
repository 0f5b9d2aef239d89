/*
 * Shows the screen reached after a QR code scan. It registers itself as the listener of the shared
 * CloudLoginManager and starts the login with the URL carried by the launching Intent. It then
 * switches between a spinning progress panel and a confirm/cancel panel as the manager reports
 * numbered states. Tapping confirm asks the manager for the second confirmation, and each terminal
 * state shows a toast and closes the activity.
 */
package com.tencent.qlauncher.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.utils.QubeLog;

/**
 * 聚合登陆
 * 1. 通过这个Activity显示扫描二维码之后的界面
 * 2. 用户点击确定之后，会与服务器建立连接
 *
 */
public class CloudLoginActivity extends Activity implements View.OnClickListener, CloudLoginListener {
    public static final String TAG = "CloudLoginFragment";
    public static final String REQUEST_URL_KEY = "request_url_key";

    private RelativeLayout progressContainer;
    private TextView progressText;

    private RelativeLayout confirmContainer;
    private TextView confirmButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_cloud_confrim_view);

        /**
         * 1. 设置loading...
         * 2. 根据请求结果的不同，设置不用的界面
         *
         */
        //设置进度条动画
        View progressBar = findViewById(R.id.launcher_qrcode_loading_anim);
        Animation progressAnimation = AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading);
        progressBar.startAnimation(progressAnimation);

        //Progress相关控件
        progressContainer = (RelativeLayout) findViewById(R.id.launcher_qrcode_progress_container);
        progressText = (TextView) findViewById(R.id.launcher_qrcode_progress_text);

        //Confirm相关控件
        confirmContainer = (RelativeLayout) findViewById(R.id.launcher_qrcode_confirm_container);
        confirmButton = (TextView) findViewById(R.id.launcher_qrcode_confirm_btn);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.launcher_qrcode_cancel_btn);
        cancelButton.setOnClickListener(this);

        //UI响应请求-绑定
        CloudLoginManager.getInstance().setListener(this);

        //根据Intent携带参数请求
        Intent intent = getIntent();
        // With no Intent or an empty URL no request is made, and the screen stays on whichever
        // panel the layout shows first.
        if (intent != null) {
            String url = intent.getStringExtra(REQUEST_URL_KEY);
            if (!TextUtils.isEmpty(url)) {
                CloudLoginManager.getInstance().startLogin(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        //解绑UI响应
        CloudLoginManager.getInstance().release();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launcher_qrcode_confirm_btn) {
            //发送二次确认请求
            QubeLog.i(TAG, "发送二次确认，与云端服务器建立链接");
            CloudLoginManager.getInstance().confirmLogin();
        } else if (v.getId() == R.id.launcher_qrcode_cancel_btn) {
            //退出
            finish();
        }
    }

    @Override
    public void onLoginStateChanged(int state) {
        // The states go by their messages: 0 request error, 1 syncing data (progress panel), 2 ask
        // for confirmation, 3 sync failed, 4 connected, 5 connection failed. States 0, 4 and 5
        // show a toast and finish, and any other value is ignored.
        switch (state) {
            case 0:
                Toast.makeText(LauncherApp.getInstance(), "网络请求异常，请重新扫描", Toast.LENGTH_SHORT).show();
                finish();
                break;

            case 1:
                progressText.setText("正在同步数据...");
                showProgress();
                break;

            case 2:
                showConfirm();
                break;

            case 3:
                showConfirm();
                // With confirm hidden, cancel is the only control left. Its new text explains the
                // failure, and tapping it still finishes the activity.
                confirmButton.setVisibility(View.GONE);
                cancelButton.setText("同步数据失败，请重新扫描二维码链接登陆");
                break;

            case 4:
                Toast.makeText(LauncherApp.getInstance(), "建立连接成功，已登录云端桌面", Toast.LENGTH_SHORT).show();
                finish();
                break;

            case 5:
                Toast.makeText(LauncherApp.getInstance(), "建立连接失败，请重新扫描", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * showProgress and showConfirm each show one container and hide the other, so exactly one
     * panel is visible after either call.
     */
    private void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
        confirmContainer.setVisibility(View.GONE);
    }

    private void showConfirm() {
        progressContainer.setVisibility(View.GONE);
        confirmContainer.setVisibility(View.VISIBLE);
    }
}
