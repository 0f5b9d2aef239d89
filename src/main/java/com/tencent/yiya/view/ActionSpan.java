/*
 * Makes a clickable text span that, once a click passes a guard, clears the views after it in the
 * manager's container and sends its text as a text request. handleClick, which subclasses share,
 * locks a YiyaSpeakView against repeat clicks by setting pending and posting a delayed event to
 * this span. onEvent later clears pending and the loading state. Subclasses combine
 * removeSiblingsAfter and openSettings in their own onClick.
 */
package com.tencent.yiya.view;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.R;
import com.tencent.yiya.event.EventDispatcher;
import com.tencent.yiya.event.EventListener;
import com.tencent.yiya.event.EventThread;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;

import java.lang.ref.WeakReference;

public class ActionSpan
        extends ClickableSpan
        implements EventListener
{
    protected final YiyaManager manager;
    protected final String text;
    /**
     * Set by handleClick and cleared by onEvent; while it is true, further clicks on a
     * YiyaSpeakView are rejected.
     */
    protected boolean pending;

    public ActionSpan(YiyaManager yiyaManager, String spanText)
    {
        this(yiyaManager, spanText, false);
    }

    public ActionSpan(YiyaManager yiyaManager, String spanText, boolean wrap)
    {
        manager = yiyaManager;
        text = spanText;
        pending = false;
        // Field initializers run before this constructor body, so the later "= false" declaration
        // does not overwrite this value.
        wrapInParent = wrap;
    }

    public void onClick(View widget)
    {
        if (handleClick(widget))
        {
            manager.stopListening();
            removeSiblingsAfter(widget);
            manager.setBusy(true);
            manager.resetState();
            manager.sendRequest(5, RequestFactory.createTextRequest(text, manager.getGuid(), 11000, 0), 0L);
        }
    }

    public void updateDrawState(TextPaint textPaint)
    {
        // super is not called, so the underline that ClickableSpan would normally apply is not
        // drawn.
        textPaint.setColor(manager.context.getResources().getColor(R.color.yiya_current_alarm_cancel_bg));
        // setFlags replaces all other paint flags.
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    protected boolean wrapInParent = false;

    // Rejects the click while speaking or within the 2 second guard after a previous click.
    protected final boolean handleClick(View widget)
    {
        manager.resetInput();
        if ((widget instanceof YiyaSpeakView))
        {
            YiyaSpeakView speakView = (YiyaSpeakView)widget;
            if ((manager.isSpeaking()) || (pending) || (speakView.isAnimating()))
            {
                speakView.setLoading(false);
                return false;
            }
            pending = true;
            speakView.setLoading(true);
            // The view is held weakly so the 2000 ms delayed event does not keep it alive; only
            // YiyaSpeakView widgets get this guard, and other widgets always pass.
            EventDispatcher.postEvent(this, EventThread.MAIN, 2000L, new Object[] { new WeakReference(speakView) });
        }
        return true;
    }

    protected final void removeSiblingsAfter(View widget)
    {
        View anchor = widget;
        ViewGroup container;
        if ((wrapInParent) && (widget.getParent() != null)) {
            anchor = (View)widget.getParent();
        }
        container = manager.getContainer();
        int index = container.indexOfChild(anchor);
        if (index != -1)
        {
            // Example: five children with the anchor at index 1 gives childCount 4, so views 2 to
            // 4 (three views) are removed; an anchor that is last or absent removes nothing.
            int childCount = container.getChildCount() - 1;
            if (index < childCount) {
                container.removeViews(index + 1, childCount - index);
            }
        }
    }

    protected final void openSettings()
    {
        manager.showFragment(new YiyaSettingFragment(manager), true);
    }

    public void onEvent(Object[] args)
    {
        pending = false;
        YiyaSpeakView view = (YiyaSpeakView)((WeakReference)args[0]).get();
        if (view != null) {
            view.setLoading(false);
        }
    }
}
