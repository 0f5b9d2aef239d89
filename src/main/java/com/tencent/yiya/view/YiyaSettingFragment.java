package com.tencent.yiya.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;

/**
 * The assistant's settings page (opened from an answer's settings link): whether answers are read
 * aloud, and the ways to the alarm list, the alarm settings and the secret words.
 */
public class YiyaSettingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    // the assistant it was opened for; a page the fragment manager rebuilt takes the launcher's at its first use
    private YiyaManager manager;
    private Button alarms;
    private Button alarmSettings;

    public YiyaSettingFragment()
    {
    }

    public YiyaSettingFragment(YiyaManager manager)
    {
        this.manager = manager;
    }

    /** An assistant page: a white column that takes the touches, under its title (none for titleId 0). */
    static LinearLayout newPage(Context context, int titleId)
    {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setClickable(true);
        page.setBackgroundColor(0xFFFFFFFF);
        if (titleId != 0)
        {
            TextView title = new TextView(context);
            title.setText(titleId);
            title.setTextSize(20);
            page.addView(title);
        }
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout page = newPage(getActivity(), R.string.yiya_setting_list_title);
        CheckBox voice = new CheckBox(getActivity());
        voice.setText(R.string.yiya_voice_setting_title);
        voice.setChecked(YiyaConfigManager.isTtsSwitchOn());
        voice.setOnCheckedChangeListener(this);
        page.addView(voice);
        alarms = new Button(getActivity());
        alarms.setText(R.string.yiya_setting_alarm_list);
        alarms.setOnClickListener(this);
        page.addView(alarms);
        alarmSettings = new Button(getActivity());
        alarmSettings.setText(R.string.yiya_alarm_setting_title);
        alarmSettings.setOnClickListener(this);
        page.addView(alarmSettings);
        Button secretWords = new Button(getActivity());
        secretWords.setText(R.string.yiya_setting_secret_word_list);
        secretWords.setOnClickListener(this);
        page.addView(secretWords);
        return page;
    }

    /** The assistant of the page; for a rebuilt page, the launcher's, made as the launcher's settings route makes it. */
    private YiyaManager getManager()
    {
        if (manager == null)
        {
            ((Launcher) getActivity()).yiyaCreate(false);
            manager = ((Launcher) getActivity()).getYiyaManager();
        }
        return manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        YiyaConfigManager.setTtsSwitch(checked ? 1 : 0);
        if (!checked)
        {
            getManager().getTtsManager().stopSpeaking();
        }
    }

    @Override
    public void onClick(View v)
    {
        getManager().showFragment(v == alarms ? new AlarmFragment()
                : v == alarmSettings ? new YiyaAlarmSettingFragment() : new YiyaSecretWordFragment(), true);
    }
}
