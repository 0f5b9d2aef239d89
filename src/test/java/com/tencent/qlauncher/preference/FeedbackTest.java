package com.tencent.qlauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.SettingsTestBase;

import qrom.component.wup.QRomWupDataBuilder;

/** The feedback panel over the launcher, its texts sent over WUP and the replies read back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends SettingsTestBase {

    /**
     * An empty text is refused; two texts are sent, and the replies to both show in the detail list when the panel opens
     * again; a fourth text within the minute is refused by the server.
     */
    @Test
    public void emptyRefusedTextSentReplyShown() throws Exception {
        start();
        waitUntil("signed in", () -> LauncherWupManager.getInstance().getUserInfo() != null
                && QRomWupDataBuilder.isGuidValidate(LauncherWupManager.getInstance().getUserInfo().vGUID));
        UserFeedback panel = openPanel();
        tap(panel.findViewById(R.id.feedback_button));
        assertEquals(launcher.getString(R.string.user_feedback_null_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) panel.findViewById(R.id.feedback_message)).setText("The weather clock is late");
        tap(panel.findViewById(R.id.feedback_button));
        waitUntil("sent", () -> sent("The weather clock is late")); // kept once the server took it
        Thread.sleep(350); // past the button's 300 ms lock
        ((EditText) panel.findViewById(R.id.feedback_message)).setText("Where is the new theme");
        tap(panel.findViewById(R.id.feedback_button));
        waitUntil("sent", () -> sent("Where is the new theme"));

        UserFeedback again = openPanel(); // asks for the replies: to both texts
        View mail = again.findViewById(R.id.feedback_detail);
        waitUntil("reply flagged", () -> mail.getVisibility() == View.VISIBLE);
        tap(mail);
        idle();
        ListAdapter replies = ((ListView) again.findViewById(R.id.feedback_detail_list)).getAdapter();
        for (String answer : new String[] {"The weather clock refreshes every hour; check that the network is on.",
                "New themes come every week in the theme list."}) {
            View reply = null;
            for (int i = 0; i < replies.getCount() && reply == null; i++) {
                reply = findText(replies.getView(i, null, again), answer);
            }
            assertNotNull(answer, reply);
        }

        // more than three texts a minute: the server refuses the fourth, and the panel says so
        EditText message = (EditText) again.findViewById(R.id.feedback_message);
        for (String text : new String[] {"Third", "Fourth"}) {
            message.setText(text);
            tap(again.findViewById(R.id.feedback_button));
            if (!"Fourth".equals(text)) {
                waitUntil("sent " + text, () -> sent(text));
            }
        }
        String tooOften = launcher.getString(R.string.user_feedback_frequently);
        waitUntil("refused", () -> tooOften.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sent("Fourth"));
    }

    /** A closed panel (taken off the launcher, as the launcher closes it) stops its mail blinking; shown again, it blinks. */
    @Test
    public void closedPanelStopsBlinking() throws Exception {
        start();
        waitUntil("signed in", () -> LauncherWupManager.getInstance().getUserInfo() != null
                && QRomWupDataBuilder.isGuidValidate(LauncherWupManager.getInstance().getUserInfo().vGUID));
        UserFeedback panel = openPanel();
        try {
            ((EditText) panel.findViewById(R.id.feedback_message)).setText("The weather clock is late");
            tap(panel.findViewById(R.id.feedback_button));
            waitUntil("sent", () -> sent("The weather clock is late"));
            launcher.getDragLayer().removeView(panel);

            UserFeedback again = openPanel();
            waitUntil("reply flagged", () -> again.handler.hasMessages(1));
            launcher.getDragLayer().removeView(again);
            assertFalse(again.handler.hasMessages(1));
            launcher.getDragLayer().addView(again);
            assertTrue(again.handler.hasMessages(1));
        } finally {
            stopWupServer(); // a fresh server: this text does not count in the other case's minute
            startWupServer();
        }
    }

    private static boolean sent(String text) {
        List<FeedbackMessage> messages = new LauncherFunctionDataHelper().getMessages();
        return messages != null && messages.stream().anyMatch(m -> text.equals(m.content));
    }

    private UserFeedback openPanel() {
        UserFeedback panel = (UserFeedback) LayoutInflater.from(launcher).inflate(R.layout.launcher_user_feedback, launcher.getDragLayer(), false);
        launcher.getDragLayer().addView(panel);
        idle();
        return panel;
    }
}
