/*
 * A bar, hidden at first, that shows the current song, a percent progress bar with buffering,
 * three buttons and a play list three rows high. The player reaches it only by sending Messages to
 * the handler returned by getHandler, which runs onPlayerMessage on the main thread. User actions
 * go the other way, out to the MusicViewListener, and are dropped while none is set. The play list
 * and the selected index are kept in package fields; setPlayList and setPlayIndex call
 * notifyDataSetChanged on the adapter built with this view after each change.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.yiya.manager.YiyaManager;

import java.util.ArrayList;

/**
 * The music scene's player bar on the assistant's page: the song playing (or "loading"), its
 * progress and buffering, previous / next / stop, and the play list (a tap plays that song). The
 * player (MusicPlayLogic) drives it through the messages of its handler.
 */
public class YiyaMusicView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    private final Handler handler;
    private YiyaManager manager;
    private MusicViewListener listener;
    final TextView loadingText;
    private final LoadingTextAnimator loadingAnimator;
    private final ProgressBar progress;
    private final Button previousButton;
    private final Button nextButton;
    private final Button stopButton;
    private final ListView listView;
    private final MusicListAdapter adapter;
    /**
     * The current play list; setPlayList replaces it.
     */
    ArrayList musicItems;
    int selectedIndex;
    YiyaMusicItemView currentItemView;
    /**
     * One play-list row is 40dp in pixels; the list is three rows high.
     */
    final int itemHeight;

    public YiyaMusicView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                onPlayerMessage(msg);
            }
        };
        loadingText = new TextView(context);
        addView(loadingText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingAnimator = new LoadingTextAnimator(this);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress and buffering messages carry percentages, so the maximum is 100.
        progress.setMax(100);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        previousButton = addButton(buttons, "\u4e0a\u4e00\u9996");
        stopButton = addButton(buttons, "\u505c\u6b62");
        nextButton = addButton(buttons, "\u4e0b\u4e00\u9996");
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        adapter = new MusicListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * 3));
        setBackgroundColor(0xFFFFFFFF);
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    private Button addButton(LinearLayout row, String text)
    {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setManager(YiyaManager manager)
    {
        this.manager = manager;
    }

    public void setListener(MusicViewListener listener)
    {
        this.listener = listener;
    }

    /** The player's messages come here whether or not the view is attached. */
    @Override
    public Handler getHandler()
    {
        return handler;
    }

    // 0 loading, 1 playing {title, artist}, 2 stopped {title, artist}, 3 nothing to play,
    // 5 progress (arg1 percent), 6 buffered (arg1 percent), 8 previous, 9 next, 10 list ended
    final void onPlayerMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Removing before posting keeps only one animation chain, and resetting the frame
                // index makes each loading phase start at frame 0.
                removeCallbacks(loadingAnimator);
                LoadingTextAnimator.resetFrameIndex(loadingAnimator, 0);
                post(loadingAnimator);
                break;
            case 1:
            case 2:
                removeCallbacks(loadingAnimator);
                // obj must be a String[] of title then artist; with a null or empty artist only
                // the title is shown.
                String[] info = (String[]) msg.obj;
                loadingText.setText(info[1] != null && info[1].length() > 0 ? info[0] + " - " + info[1] : info[0]);
                break;
            case 3:
            case 10:
                // Clears the text and the main progress but leaves buffering as it was, unlike
                // resetView.
                removeCallbacks(loadingAnimator);
                loadingText.setText("");
                progress.setProgress(0);
                break;
            case 5:
                progress.setProgress(msg.arg1);
                break;
            case 6:
                progress.setSecondaryProgress(msg.arg1);
                break;
            case 8:
                // Track changes asked for by the player are passed on only when a listener is set.
                if (listener != null)
                {
                    listener.skipTrack(1);
                }
                break;
            case 9:
                if (listener != null)
                {
                    listener.playNextTrack();
                }
                break;
            // Any other code, such as 4 or 7, is ignored.
            default:
                break;
        }
    }

    public void resetView()
    {
        removeCallbacks(loadingAnimator);
        loadingText.setText("");
        progress.setProgress(0);
        progress.setSecondaryProgress(0);
    }

    public void setPlayList(ArrayList list)
    {
        musicItems = list;
        // The old row view does not belong to the new list, so it is forgotten.
        currentItemView = null;
        adapter.notifyDataSetChanged();
    }

    public void setPlayIndex(int index)
    {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    final void scrollToSelected()
    {
        // Scrolls to the index that setPlayIndex stored last; the adapter is not refreshed here.
        listView.setSelection(selectedIndex);
    }

    public void show()
    {
        setVisibility(VISIBLE);
    }

    /** Hides the bar; the music stops with it. */
    public void hide()
    {
        // Only a visible bar is hidden, so the listener hears of it once per hide and not on every
        // call.
        if (getVisibility() == VISIBLE)
        {
            removeCallbacks(loadingAnimator);
            setVisibility(GONE);
            if (listener != null)
            {
                listener.onVisibilityChanged(false);
            }
        }
    }

    public void stopMusic()
    {
        // Goes through hide, so it gives the same single notification.
        hide();
    }

    @Override
    public void onClick(View v)
    {
        // The buttons do nothing until setListener is called.
        if (listener == null)
        {
            return;
        }
        if (v == previousButton)
        {
            listener.notifyPrevious();
        }
        else if (v == nextButton)
        {
            listener.notifyNext();
        }
        else if (v == stopButton)
        {
            listener.onStopRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (listener != null)
        {
            // The row's position is passed on as the play-list index.
            listener.playIndexAndStart(position);
        }
    }
}
