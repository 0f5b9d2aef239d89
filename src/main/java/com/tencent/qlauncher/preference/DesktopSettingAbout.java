/*
 * Shows the about screen of the desktop settings and makes its tvUrl text view clickable through a
 * UrlClickListener given this activity and that view.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.qlauncher.R;

public class DesktopSettingAbout extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_desktop_setting_about);

        TextView textView = (TextView) findViewById(R.id.tvUrl);
        textView.setOnClickListener(new UrlClickListener(this, textView));
    }
}
