/*
 * Builds the whole assistant page in code: a close button on top, the conversation scroller taking
 * all spare height, the music bar, and then one row holding the voice button, the text box and the
 * send button. Taps and the keyboard's action go to YiyaManager: typed text goes to sendSpeech,
 * the voice button toggles listening and the close button hides the page. Getters expose the
 * scroller, the message list, the music bar, the input and the voice button so other code can fill
 * and drive them.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.yiya.manager.YiyaManager;

/**
 * The assistant's page: the conversation (a scroller over the message list) above an input row
 * with the text box, the send button and the voice button, and a close button at the top.
 */
public class YiyaMainView extends FrameLayout implements View.OnClickListener, TextView.OnEditorActionListener
{
    /**
     * All of these are final and created once in the constructor.
     */
    private final YiyaManager manager;
    private final YiyaScrollView scrollView;
    private final LinearLayout messageList;
    private final EditText input;
    private final Button sendButton;
    private final Button voiceButton;
    private final Button closeButton;
    private final YiyaMusicView musicView;

    public YiyaMainView(Context context, YiyaManager manager)
    {
        super(context);
        this.manager = manager;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        closeButton = new Button(context);
        closeButton.setText("\u00d7");
        closeButton.setOnClickListener(this);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pushes the close button to the right edge of the vertical page.
        closeParams.gravity = Gravity.RIGHT;
        page.addView(closeButton, closeParams);

        scrollView = new YiyaScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the scroller whatever height the close button, the
        // music bar and the input row leave free.
        page.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // YiyaMusicView starts as GONE, so it takes no room until it is shown.
        musicView = new YiyaMusicView(context);
        page.addView(musicView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        voiceButton = new Button(context);
        voiceButton.setText("\u8bf4");
        voiceButton.setOnClickListener(this);
        inputRow.addView(voiceButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setSingleLine(true);
        // The keyboard shows a send action, which arrives in onEditorAction.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(this);
        // Weight 1 stretches the text box between the two fixed-size buttons.
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("\u53d1\u9001");
        sendButton.setOnClickListener(this);
        inputRow.addView(sendButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        page.addView(inputRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A clickable page consumes touches on its empty areas, so they do not reach the views
        // behind it.
        setClickable(true);
        // the page covers the home screen under it
        setBackgroundColor(0xFFF5F5F5);
    }

    public YiyaScrollView getScrollView()
    {
        return scrollView;
    }

    public LinearLayout getMessageList()
    {
        return messageList;
    }

    /** The music scene's player bar (hidden until a song plays). */
    public YiyaMusicView getMusicView()
    {
        return musicView;
    }

    public EditText getInput()
    {
        return input;
    }

    public Button getVoiceButton()
    {
        return voiceButton;
    }

    @Override
    public void onClick(View v)
    {
        if (v == sendButton)
        {
            sendInput();
        }
        else if (v == voiceButton)
        {
            manager.toggleListening();
        }
        else if (v == closeButton)
        {
            manager.hide();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        sendInput();
        return true;
    }

    private void sendInput()
    {
        // Text that is empty after trimming is dropped; otherwise the box is cleared before the
        // text is handed on.
        String text = input.getText().toString().trim();
        if (text.length() > 0)
        {
            input.setText("");
            manager.sendSpeech(text);
        }
    }
}
