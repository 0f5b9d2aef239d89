/*
 * Builds the Yiya conversation views and adds them to the container the manager supplies: spoken
 * replies, recognized voice text, recorded-audio replies, the cancel countdown, the help list and
 * a white screenshot flash. New speak and voice messages get an entrance animation and a delayed
 * main-thread message whose handling smooth-scrolls the scroll view to them. Before every
 * animation the container is trimmed to its newest ten children. It remembers which message is
 * being read aloud so pause, resume and stop reach it. It also owns the long-press popups for
 * speak and voice messages and closes them when the scroll view reports a dismiss.
 */
package com.tencent.yiya.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.yiya.event.YiyaFileUtils;
import com.tencent.yiya.YiyaSpeakPopup;
import com.tencent.yiya.VoicePopup;
import com.tencent.yiya.scene.ViewUtils;
import com.tencent.yiya.view.YiyaCancelView;
import com.tencent.yiya.view.YiyaHelpView;
import com.tencent.yiya.view.YiyaMainView;
import com.tencent.yiya.view.YiyaSpeakView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaVoiceMessageView;
import com.tencent.yiya.view.CancelViewListener;
import com.tencent.yiya.view.YiyaDismissListener;
import com.tencent.yiya.view.UrlClickTask;
import com.tencent.yiya.view.TaskSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own Handler callback for scroll messages, long-click listener for message views,
 * animation listener for the screenshot mask and dismiss listener for the popups.
 */
public final class YiyaViewController implements Handler.Callback, View.OnLongClickListener, Animation.AnimationListener, YiyaDismissListener
{
    /**
     * Bound to the main looper, so scroll messages are always handled on the UI thread whatever
     * thread posts them.
     */
    private final Handler handler;
    /**
     * Shared by every speak and audio message: wrap-content size, with top and right margins read
     * from dimensions once in the constructor.
     */
    private final LinearLayout.LayoutParams speakParams;
    /**
     * Voice messages span the full width and reuse the speak top margin.
     */
    private final LinearLayout.LayoutParams voiceParams;
    private final ViewGroup.LayoutParams fullScreenParams;

    private final YiyaManager manager;
    
    /**
     * Popup view and its removal listener, stored by setPopup and cleared together by removePopup.
     */
    private View popupView;
    private YiyaViewListener viewRemoveListener = null;
    
    /**
     * The view tagged "VoiceMessage", set either directly or by showing a speak message as a
     * container, and removed by removeVoiceMessageContainer.
     */
    private View voiceMessageContainer;
    
    /**
     * Message currently bound to speech playback; pauseReading, resumeReading and stopReading act
     * on it and do nothing while it is null.
     */
    private YiyaSpeakView readingSpeakView;
    
    /**
     * Newest voice message; the previous one is deactivated when a new one is shown, and
     * onLongClick compares against it to decide whether the voice menu items are shown.
     */
    private YiyaVoiceMessageView voiceMessageView;
    
    private YiyaCancelView cancelView;
    
    /**
     * Either animation stays null if loading fails, and playAnimation then skips it.
     */
    private Animation upAnimation;
    private Animation bigUpAnimation;
    
    private Typeface typeface;
    
    private View screenshotMask;
    
    private YiyaSpeakView lastSpeakView;
    /**
     * Popup position, set through setOffset and passed to each popup's show call.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private YiyaSpeakPopup speakMenu;
    private VoicePopup voiceMenu;
    
	public YiyaViewController(YiyaManager yiyaManager)
	{
		Context context = yiyaManager.context;
		manager = yiyaManager;
        this.handler = new Handler(Looper.getMainLooper(), this);

        Resources resources = context.getResources();
        speakParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        speakParams.topMargin = resources
                .getDimensionPixelSize(R.dimen.mainview_top_space);
        speakParams.rightMargin = resources
                .getDimensionPixelSize(R.dimen.mainview_right_space);

        voiceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        voiceParams.topMargin = speakParams.topMargin;
        
        fullScreenParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        
        // A failed load is only printed, so the controller is still built and runs without that
        // animation.
        try
        {
            upAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.yiya_view_up);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
            bigUpAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.yiya_big_view_up);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
    
    /**
     * Loads the typeface on first use and caches it; later calls return the cached instance
     * whatever context they pass, and a null result is retried on the next call.
     */
    public Typeface getTypeface(Context context)
    {
        if (null == typeface)
        {
            typeface = YiyaFileUtils.loadTypeface(context);
        }
        
        return typeface;
    }
    
    /**
     * Replaces any stored popup and listener without removing the old popup from the container.
     */
    public void setPopup(View view, YiyaViewListener listener)
    {
        popupView = view;
        viewRemoveListener = listener;
    }

    /**
     * Notifies the listener before taking the view out of the container; both fields are cleared,
     * so a second call does nothing.
     */
    private void removePopup()
    {
        if (null != viewRemoveListener)
        {
            viewRemoveListener.onViewRemove();
            viewRemoveListener = null;
        }
        
        if (popupView != null)
        {
            manager.getContainer().removeView(popupView);
            popupView = null;
        }
    }
    
    public void removeVoiceMessageContainer()
    {
        if (voiceMessageContainer != null)
        {
            manager.getContainer().removeView(voiceMessageContainer);
            voiceMessageContainer = null;
        }
    }
    
    /**
     * The view must be non-null; it is tagged so it can be recognized as the voice message
     * container.
     */
    public void setVoiceMessageContainer(View view)
    {
        voiceMessageContainer = view;
        voiceMessageContainer.setTag("VoiceMessage");
    }

    /**
     * Shows plain text with URL links only, scrolls it into view and lets the reply be read aloud.
     */
    public View showSpeakMessage(String text, String audioText)
    {
        return showSpeakMessageWithSpans(text, audioText, null, null, false, true);
    }
    
    /**
     * Wraps a single span into one-element lists; the position list holds the span's start then
     * end, the same pairing showSpeakMessageWithSpans expects.
     */
    public View showSpeakMessageWithSpan(String text, String audioText, TaskSpan span, int start, int end, boolean asVoiceMessageContainer, boolean replyAudioMsg)
    {
        List<TaskSpan> spans = new ArrayList<TaskSpan>(1);
        spans.add(span);
        
        List<Integer> pos = new ArrayList<Integer>();
        pos.add(start);
        pos.add(end);
        
        return showSpeakMessageWithSpans(text, audioText, spans, pos, asVoiceMessageContainer, replyAudioMsg);
    }
    
    /**
     * Returns the new message view, or null when text is empty; even then audioText may still be
     * spoken. Spans and position are parallel: span i covers position 2i to 2i+1. Caller-supplied
     * lists are appended to, not copied.
     */
    public View showSpeakMessageWithSpans(String text, String audioText, List<TaskSpan> spans, List<Integer> position, boolean asVoiceMessageContainer, boolean replyAudioMsg)
    {
        View view = null;
        if (!TextUtils.isEmpty(text))
        {
            view = View.inflate(manager.context, R.layout.yiya_message, null);
            YiyaSpeakView msgView = (YiyaSpeakView)view;
            
            UrlMatch[] urlMatchs = findUrls(text);
            if (spans == null)
            {
                spans = new ArrayList<TaskSpan>();
            }
            if (position == null)
            {
                position = new ArrayList<Integer>();
            }
            
            for (int pos = 0; pos < urlMatchs.length; ++pos)
            {
                final String url = urlMatchs[pos].url;
                final UrlClickTask task = new UrlClickTask(manager, url);
                final TaskSpan span = new TaskSpan(task, 2);
                spans.add(span);
                
                position.add(urlMatchs[pos].index);
                position.add(urlMatchs[pos].index + urlMatchs[pos].url.length());
            }
            
            msgView.setMessage(text, spans, position);
            // The view is added before it becomes lastSpeakView and gets the long-click listener,
            // so the popup can later be shown over it.
            manager.getContainer().addView(view, speakParams);
            lastSpeakView = msgView;
            lastSpeakView.setOnLongClickListener(this);
            
            // A view used as the voice message container is only tagged; otherwise it is animated
            // and scrolled to after the longer 500 ms delay.
            if (asVoiceMessageContainer)
            {
            	voiceMessageContainer = view;
            	voiceMessageContainer.setTag("VoiceMessage");
            }
            else
            {
            	scheduleScroll(view, 1);
            }
        }

        // Speech output is skipped entirely while a call is active.
        if (!manager.isCallActive())
        {
            manager.getTtsManager();
            if (TtsManager.isTtsUsable() && !TextUtils.isEmpty(audioText))
            {
                // Pause then resume apply to the previously bound reading view, before the new
                // view replaces it.
                pauseReading();
                resumeReading();
                
                // When TTS is ready the new view is bound and starts reading only if replyAudioMsg
                // is set; otherwise playback of audioText is started through the TTS manager and
                // the view is bound without startReading.
                if (manager.isTtsReady())
                {
                    if (replyAudioMsg)
                    {
                        if (view != null)
                        {
                            setReadingView((YiyaSpeakView) view, audioText);
                            ((YiyaSpeakView) view).startReading();
                        }
                    }
                }
                else
                {
                    manager.getTtsManager().startRead(audioText);
                    if (view != null)
                    {
                        setReadingView((YiyaSpeakView) view, audioText);
                    }
                }
            }
            
            // Runs whenever no call is active, even if nothing was read.
            manager.getTtsManager().setTtsEnabled(true);
        }
        
        return view;
    }
    
    /**
     * Returns matches in order of appearance: http, https or ftp URLs, or ones starting with
     * "www", each with a 2 to 4 letter final label, optional port and optional path, ignoring
     * case. The pattern is compiled on every call.
     */
    private UrlMatch[] findUrls(String text)
    {
        Pattern pattern = Pattern
                .compile(
                        "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
                        Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        
        List<UrlMatch> list = new ArrayList<UrlMatch>();
        while (matcher.find())
        {
            String url = matcher.group();
            int idx = matcher.start();
            UrlMatch urlMatch = new UrlMatch(this, url, idx);
            list.add(urlMatch);
        }

        return list.toArray(new UrlMatch[list.size()]);
    }
    
    /**
     * Stores the text to read under the read tag and routes taps on the view to the manager.
     */
    private void setReadingView(YiyaSpeakView view, String audioText)
    {
        readingSpeakView = view;
        readingSpeakView.setTag(R.id.yiya_tag_read, audioText);
        readingSpeakView.setOnClickListener(manager);
    }

	/**
	 * Needs both text and audioPath non-empty, else returns null. The view is added and animated
	 * even if playback does not start; it becomes the reading view only when no call is active and
	 * startReadAudio returns true.
	 */
	public View showAudioMessage(final String text, final String audioPath)
	{
		View view = null;
		if (!TextUtils.isEmpty(audioPath) && !TextUtils.isEmpty(text))
		{
			view = View.inflate(manager.context, R.layout.yiya_message, null);
			YiyaSpeakView msgView = (YiyaSpeakView)view;
			
			ViewGroup container = manager.getContainer();
			msgView.setMessage(text, null, null);
		    
			container.addView(view, speakParams);
			
			playAnimation(view, 1);
			
			if (!manager.isCallActive() &&
				manager.getTtsManager().startReadAudio(audioPath))
			{
				pauseReading();
				resumeReading();
				readingSpeakView = msgView;
				// The read tag is cleared and the audio path stored, so this view carries a file
				// path rather than text.
				readingSpeakView.setTag(R.id.yiya_tag_read, null);
			    readingSpeakView.setTag(R.id.yiya_tag_audio, audioPath);
			    readingSpeakView.setOnClickListener(manager);
			}
		}
		
		return view;
	}
	
	public void stopReading()
	{
        if (null != readingSpeakView)
        {
            readingSpeakView.stopReading();
        }
	}
	
    public void pauseReading()
    {
        if (null != readingSpeakView)
        {
            readingSpeakView.pauseReading();
        }
    }
    
    public void resumeReading()
    {
        if (null != readingSpeakView)
        {
            readingSpeakView.resumeReading();
        }
    }
    
    public YiyaVoiceMessageView getVoiceMessageView()
    {
        return voiceMessageView;
    }

    /**
     * Shows recognized speech as the new current voice message and returns it, or returns null for
     * empty text, leaving the popup and previous voice view untouched.
     */
    public View showVoiceMessage(String text, int yiyaId)
    {
        YiyaVoiceMessageView view = null;
        if (!TextUtils.isEmpty(text))
        {
            // The popup is removed and the previous voice message deactivated before the new one
            // is added.
            removePopup();
            if (voiceMessageView != null)
            {
                voiceMessageView.deactivate();
            }

            view = (YiyaVoiceMessageView) View.inflate(manager.context,
                    R.layout.yiya_voice, null);
            view.bind(manager, text, yiyaId, this);
            manager.getContainer().addView(view, voiceParams);
            // Delay flag 0 gives the short 100 ms scroll delay.
            scheduleScroll(view, 0);
            voiceMessageView = view;
        }
        
        return view;
    }

    /**
     * Posts message 1 carrying the child: flag 0 waits 100 ms, any other value 500 ms. It also
     * plays the small up animation at once, which first trims the container.
     */
    public void scheduleScroll(View child, int delay)
    {
        if (delay == 0)
        {
            handler.sendMessageDelayed(Message.obtain(handler, 1, child), 100L);
        }
        else
        {
            handler.sendMessageDelayed(Message.obtain(handler, 1, child), 500L);
        }
        
        playAnimation(child, 1);
    }

    /**
     * Trims the container first, then plays the big animation for 0, the small one for 1 and
     * nothing for other counts; a cancelled earlier run is cleared before restarting.
     */
    public void playAnimation(View view, int viewCount)
    {
        trimMessages();
        
        switch (viewCount)
        {
        case 0:
            if (bigUpAnimation != null)
            {
                bigUpAnimation.cancel();
                view.clearAnimation();
                view.startAnimation(bigUpAnimation);
                return;
            }
            break;
            
        case 1:
            if (upAnimation != null)
            {
                upAnimation.cancel();
                view.clearAnimation();
                view.startAnimation(upAnimation);
            }
            
        default:
            return;
        }
    }

    /**
     * Removes every message, popup and cancel view from the container; a null container is
     * ignored.
     */
    public void clearMessages()
    {
        ViewGroup container = manager.getContainer();
        
        if (container != null)
        {
            container.removeAllViews();
        }
    }

    /**
     * Keeps only the newest ten children: with 13 children, the first 3 at indexes 0 to 2 are
     * removed. Because it runs after a view is added, the new view is among the ten kept.
     */
    private void trimMessages()
    {
        ViewGroup container = manager.getContainer();
        int childCount = container.getChildCount();
        
        final int MAX_VIEW_COUNT = 10;
        if (childCount > MAX_VIEW_COUNT)
        {
            int first = childCount - MAX_VIEW_COUNT;
            container.removeViews(0, first);
        }
    }

    /**
     * Adds a fresh cancel view centered with left, top and right margins from dimensions and no
     * bottom margin, starts it with the listener and returns it.
     */
    public YiyaCancelView showCancelView(int maxVoiceDuration, final CancelViewListener cancelListener)
    {
        ViewGroup container = manager.getContainer();

        cancelView = (YiyaCancelView) View.inflate(manager.context,
                R.layout.yiya_cancel_view, null);
        Resources resources = manager.context.getResources();
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.setMargins(
                      resources
                      .getDimensionPixelSize(R.dimen.mainview_item_left_space),
                      resources
                      .getDimensionPixelSize(R.dimen.mainview_item_space),
                      resources
                      .getDimensionPixelSize(R.dimen.mainview_item_right_space),
                      0);
        cancelParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        if (cancelView.getParent() == null)
        {
            container.addView(cancelView, cancelParams);
        }

        cancelView.start(3, cancelListener);
        return cancelView;
    }

    /**
     * Detaches the cancel view from its parent and forgets it.
     */
    public void removeCancelView()
    {
        ViewUtils.removeViewFromParent(cancelView);
        cancelView = null;
    }
    
    /**
     * Adds a full-width help list with a top margin and equal left and right margins; it is
     * neither animated nor scrolled to.
     */
    public View showHelpView()
    {
        Context context = manager.context;

        Resources resources = context.getResources();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = resources
                .getDimensionPixelSize(R.dimen.mainview_top_space);
        layout.leftMargin = resources
                .getDimensionPixelSize(R.dimen.mainview_item_left_space);
        layout.rightMargin = layout.leftMargin;

        View view = View.inflate(context, R.layout.yiya_help_view, null);
        YiyaTitleTextView titleView = (YiyaTitleTextView) view.findViewById(R.id.yiya_help_title);
        String commandNum = "";
        // The title number is "9" when the config flag is true, which is also its default, and
        // empty otherwise.
        if (CustomizedConfig.getBoolean("customized_bool_brand_yiya_shown", true))
        	commandNum = "9";
        titleView.setTitle(manager.getViewController().getTypeface(context), commandNum,
                R.string.yiya_help_title, R.color.yiya_list_dark_blue_title_dot_line_color,
                R.drawable.yiya_title_dark_blue_bg);
        YiyaHelpView helpView = (YiyaHelpView) view.findViewById(R.id.yiya_help);
        helpView.setup(manager);

        manager.getContainer().addView(view, layout);

        return view;
    }
    
    /**
     * Covers the main view with a white full-screen mask; making it clickable keeps touches from
     * reaching views below during the flash, and onAnimationEnd removes it.
     */
    public void showScreenshotSplash()
    {
        final YiyaMainView mainView = manager.getMainView();
        
        screenshotMask = new View(manager.context);
        screenshotMask.setBackgroundColor(Color.WHITE);
        screenshotMask.setClickable(true);
        mainView.addView(screenshotMask, fullScreenParams);
        
        Animation animation = AnimationUtils.loadAnimation(manager.context,
                R.anim.yiya_screenshot_splash);
        animation.setAnimationListener(this);
        
        screenshotMask.startAnimation(animation);
    }
    
    /**
     * Renders the main view into its drawing cache over the screenshot background color and
     * returns that cache bitmap, not a copy.
     */
    public Bitmap captureScreenshot()
    {
        final Context context = manager.context;
        final YiyaMainView mainView = manager.getMainView();
        final Resources resources = context.getResources();
        
        final int bg = resources.getColor(R.color.yiya_screenshot_bg);
        mainView.setDrawingCacheBackgroundColor(bg);
        mainView.buildDrawingCache();
        Bitmap bitmap = mainView.getDrawingCache();

        return bitmap;
    }
    
    /**
     * Sends the PNG at the given path with a subject and text through a chooser.
     * FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a Context, and any
     * failure to start shows a toast.
     */
    public void shareScreenshot(String file)
    {
        final Context context = manager.context;
        final Resources resources = context.getResources();
        final String subject = resources.getString(R.string.yiya_screenshot_share);
        final String text = resources.getString(R.string.yiya_screenshot_share_content);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        Uri uri = Uri.fromFile(new File(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(Intent.createChooser(intent, subject));
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
    
	/**
	 * For message 1, scrolls so the view's top within its parent sits 5 px below the visible top:
	 * top 400 scrolls to 395. Every message is reported as handled.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
        ScrollView scrollView = manager.getScrollView();
        
        switch (msg.what)
        {
        case 1:
            scrollView.smoothScrollTo(0, ((View)msg.obj).getTop() - 5);
            break;
        default:
            break;
        }

        return true;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	/**
	 * Only the screenshot splash animation uses this listener, so its end always removes the mask.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		ViewUtils.removeViewFromParent(screenshotMask);
		screenshotMask = null;
	}

	/**
	 * Shows one popup at a time: the other menu is dismissed, this one is reused or created, and
	 * the scroll view is told to call dismiss. The event is recorded even if no menu is shown, and
	 * the long click is always consumed.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		switch (v.getId())
		{
		case R.id.yiya_message:
			if (v instanceof YiyaSpeakView)
			{
				manager.getScrollView().setDismissListener(this);
				
				if (voiceMenu != null)
				{
					voiceMenu.dismiss();
				}
			
				if (speakMenu != null)
				{
					speakMenu.dismiss();
				}
				else
				{
					speakMenu = new YiyaSpeakPopup(manager);
				}
				
				speakMenu.show(offsetX, offsetY, manager.getScrollView(), (YiyaSpeakView)v);
				
				manager.getStatistics().recordEvent(60);
			}
			
			break;
			
		case R.id.yiya_voice_text:
			if (v instanceof TextView)
			{
				manager.getScrollView().setDismissListener(this);
				
				if (speakMenu != null)
				{
					speakMenu.dismiss();
				}
				
				if (voiceMenu != null)
				{
					voiceMenu.dismiss();
				}
				else
				{
					voiceMenu = new VoicePopup(manager);
				}
				
				ViewParent parent = v.getParent();
				if (parent != null && parent instanceof YiyaVoiceMessageView)
				{
					YiyaVoiceMessageView voiceView = (YiyaVoiceMessageView)parent;
					// Menu items are visible only on the newest voice message and only when the
					// option is enabled.
					if (voiceView == voiceMessageView && VoiceMenuHelper.isOptionEnabled(manager.context))
					{
						voiceMenu.setItemsVisibility(View.VISIBLE);
					}
					else
					{
						voiceMenu.setItemsVisibility(View.GONE);
					}
					voiceMenu.show(offsetX, offsetY, manager.getScrollView(), (YiyaVoiceMessageView)parent);
				}
				
				manager.getStatistics().recordEvent(59);
			}
			
			break;
			
		default:
			break;
		}
		
		return true;
	}
	
	
	/**
	 * Used as the position of the next popup shown.
	 */
	public void setOffset(int x, int y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}

	/**
	 * Closes whichever popups exist and unregisters from the scroll view, so later scroll
	 * dismisses stop calling back.
	 */
	@Override
	public void dismiss()
	{
		if (speakMenu != null)
		{
			speakMenu.dismiss();
			manager.getScrollView().setDismissListener((YiyaDismissListener) null);
		}
		
		if (voiceMenu != null)
		{
			voiceMenu.dismiss();
			manager.getScrollView().setDismissListener((YiyaDismissListener) null);
		}
	}
}
