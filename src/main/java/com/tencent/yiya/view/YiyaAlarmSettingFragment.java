/*
 * Builds the alarm settings page as four buttons and opens a matching dialog on each tap. The
 * ringtone and volume dialogs each get one object that serves as their listener and as the
 * fragment's SettingDialogCallback, which is stored so onPause can reset whichever of them opened
 * last. The duration and snooze dialogs offer fixed minute lists, converted to milliseconds and
 * compared with the values saved in YiyaConfigManager. Ringtone previews go through the static
 * playRingtone, which keeps at most one Ringtone in the fragment and stops the old one before each
 * new one and on pause.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.util.ArrayList;

/**
 * 闹钟设置: the ringtone (RingtoneListAdapter), the alarm volume (VolumeDialogListener), how long an
 * alarm rings and how long a snooze lasts (AlarmOptionsAdapter), each in its dialog. A ringtone heard
 * while choosing stops with the dialog or when the page goes.
 */
public class YiyaAlarmSettingFragment extends Fragment implements View.OnClickListener
{
    // minutes offered for the ring duration (type 1) and the snooze (type 2)
    private static final int[][] OPTION_MINUTES = { { 1, 3, 5 }, { 5, 10, 15 } };

    /**
     * Set in onCreateView; onClick tells the dialogs apart by comparing the tapped view with these
     * four.
     */
    private Button ringtoneButton;
    private Button volumeButton;
    private Button durationButton;
    private Button snoozeButton;
    /**
     * The preview playing now, or null; written only by playRingtone and stopRingtone.
     */
    private Ringtone ringtone;
    /**
     * The callback of the ringtone or volume dialog opened last; it is replaced each time one of
     * those dialogs opens.
     */
    private SettingDialogCallback settingCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout page = YiyaSettingFragment.newPage(getActivity(), R.string.yiya_alarm_setting_title);
        ringtoneButton = addButton(page, R.string.yiya_alarm_setting_ringtone);
        volumeButton = addButton(page, R.string.yiya_alarm_setting_volume);
        durationButton = addButton(page, R.string.yiya_alarm_setting_ring_duration);
        snoozeButton = addButton(page, R.string.yiya_alarm_setting_snooze);
        return page;
    }

    /**
     * Every button uses this fragment as its click listener, so onClick dispatches by view
     * identity.
     */
    private Button addButton(LinearLayout page, int textId)
    {
        Button button = new Button(getActivity());
        button.setText(textId);
        button.setOnClickListener(this);
        page.addView(button);
        return button;
    }

    @Override
    public void onPause()
    {
        // Stays null until a ringtone or volume dialog has been opened.
        if (settingCallback != null)
        {
            settingCallback.reset();
        }
        // Runs whether or not a dialog is open, so no preview keeps sounding after the page
        // pauses.
        stopRingtone();
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        Context context = getActivity();
        if (v == ringtoneButton)
        {
            CustomDialog2 dialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_LIST_VIEW | CustomDialog2.COMPONENT_BUTTON_OK_CANCEL);
            dialog.setTitleText(R.string.yiya_alarm_setting_ringtone);
            dialog.setButtonText(android.R.string.ok, android.R.string.cancel);
            // The one adapter is the list adapter, the item and button listener, the dismiss
            // listener and the setting callback.
            RingtoneListAdapter adapter = new RingtoneListAdapter(this, context, dialog, null, null);
            dialog.setListAdapter(adapter, adapter);
            dialog.setButtonListeners(adapter);
            dialog.setOnDismissListener(adapter);
            setSettingCallback(this, adapter);
            dialog.show();
        }
        else if (v == volumeButton)
        {
            CustomDialog2 dialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_CUSTOM_VIEW | CustomDialog2.COMPONENT_BUTTON_OK_CANCEL);
            dialog.setTitleText(R.string.yiya_alarm_setting_volume);
            dialog.setButtonText(android.R.string.ok, android.R.string.cancel);
            SeekBar seekBar = new SeekBar(context);
            dialog.addContentView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            VolumeDialogListener listener = new VolumeDialogListener(this,
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), dialog, seekBar);
            seekBar.setOnSeekBarChangeListener(listener);
            // OK keeps the volume set, cancel puts the old one back
            dialog.setButtonListeners(null, listener);
            dialog.setOnKeyListener(listener);
            dialog.setOnDismissListener(listener);
            setSettingCallback(this, listener);
            dialog.show();
        }
        else
        {
            // Any button other than the first three lands here, so type 1 means ring duration and
            // type 2 snooze; type - 1 indexes OPTION_MINUTES.
            int type = v == durationButton ? 1 : 2;
            int current = type == 1 ? YiyaConfigManager.getAlarmDelay() : YiyaConfigManager.getSnoozeDuration();
            int[] minutes = OPTION_MINUTES[type - 1];
            String[] labels = new String[minutes.length];
            int[] values = new int[minutes.length];
            int selected = -1;
            for (int i = 0; i < minutes.length; i++)
            {
                labels[i] = getString(R.string.yiya_alarm_setting_minutes, minutes[i]);
                // Saved values are milliseconds, so 5 minutes becomes 5 * 60 * 1000 = 300000, the
                // same unit as current.
                values[i] = minutes[i] * 60 * 1000;
                // The last option equal to the saved value wins; if none matches, selected stays
                // -1.
                selected = values[i] == current ? i : selected;
            }
            // With only a title and a list, the choice rests entirely with the list adapter.
            CustomDialog2 dialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_LIST_VIEW);
            dialog.setTitleText(type == 1 ? R.string.yiya_alarm_setting_ring_duration : R.string.yiya_alarm_setting_snooze);
            AlarmOptionsAdapter adapter = new AlarmOptionsAdapter(context, dialog, type, labels, values, selected);
            dialog.setListAdapter(adapter, adapter);
            dialog.show();
        }
    }

    /**
     * The system's alarm sounds, the default one (an empty value) first.
     */
    static ArrayList loadRingtones(Context context)
    {
        ArrayList items = new ArrayList();
        // The default entry goes first, with an empty value, ahead of every system sound.
        items.add(new LabelValueItem("", context.getString(R.string.yiya_alarm_setting_ringtone_default)));
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = manager.getCursor();
        // A null cursor leaves only the default entry; each row's URI is looked up by its cursor
        // position.
        while (cursor != null && cursor.moveToNext())
        {
            items.add(new LabelValueItem(manager.getRingtoneUri(cursor.getPosition()).toString(),
                    cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)));
        }
        return items;
    }

    /** Plays the ringtone heard while choosing, on the alarm stream; one at a time. */
    static void playRingtone(YiyaAlarmSettingFragment fragment, Uri uri)
    {
        // Stopping first keeps at most one preview playing.
        fragment.stopRingtone();
        // Without an activity the fragment is detached, so nothing is played.
        if (fragment.getActivity() != null)
        {
            fragment.ringtone = RingtoneManager.getRingtone(fragment.getActivity(), uri);
            // getRingtone may return null for a URI it cannot open; then nothing plays and the
            // field stays null.
            if (fragment.ringtone != null)
            {
                // Set before play, so the preview follows the alarm stream's volume.
                fragment.ringtone.setStreamType(AudioManager.STREAM_ALARM);
                fragment.ringtone.play();
            }
        }
    }

    final void stopRingtone()
    {
        if (ringtone != null)
        {
            ringtone.stop();
            // Cleared so that a second call does nothing.
            ringtone = null;
        }
    }

    /**
     * The value is read only in onPause.
     */
    static void setSettingCallback(YiyaAlarmSettingFragment fragment, SettingDialogCallback callback)
    {
        fragment.settingCallback = callback;
    }
}
