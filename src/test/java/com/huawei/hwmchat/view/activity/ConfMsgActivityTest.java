/*
 * Robolectric tests drive the in-meeting chat through its screens the way a user would, and check
 * the results in the chat list, the meeting's bullet screen, toasts, the clipboard and the more
 * menu's unread count. Each test starts a meeting from MeetingTestSupport and uses FarSide to play
 * the remote attendees and host. It then opens ConfMsgActivity either by router URL or from the
 * meeting's more menu. Typing goes through the floating input that a tap on the chat screen's own
 * input opens. After each send, settle() lets the main looper and the IM message thread catch up
 * before anything is asserted.
 */
package com.huawei.hwmchat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmchat.view.widget.ChatInputAndSendView;
import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.imsdk.concurrent.ThreadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfMsgActivityTest extends MeetingTestSupport {
    /**
     * Tests 286 and 335 share this text: one checks it as the input hint, the other as the toast.
     */
    private static final String ONLY_HOST = "Only the host can send messages.";

    /**
     * The text limit is held by the UsgConfigImpl singleton, so a limit set by one test (5 or 8)
     * would carry into the next test unless it is written back to 0 after each one.
     */
    @After
    public void resetTextLimit() {
        UsgConfigImpl.getInstance(Utils.getApp()).setConfig(UsgConfigImpl.IM_TEXT_LIMIT, 0);
    }

    // ---- jobs

    @Test
    public void sentMessageShowsInTheListAsSent() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChatFromMeeting(meeting);

        type(chat, "Hello all");
        send(chat);

        // row() asserts that exactly one row shows this content, so a send that added a second row
        // would fail here.
        View row = row(chat, "Hello all");
        assertEquals("User 01", text(row, R.id.tvChaterName));
        assertEquals("Host", text(row, R.id.tvDesc));
        assertFalse(visible(row, R.id.send_progressbar));
        assertFalse(visible(row, R.id.fail_tip_head));
        // The floating input is emptied once the message goes out.
        assertEquals("", text(floating(chat), R.id.et_txt_input));
        assertEquals(1, ((ViewGroup) meeting.findViewById(R.id.bullet_screen_container)).getChildCount());
    }

    @Test
    public void remoteMessageShowsOnTheMeetingScreenAndCountsAsUnread() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        // The pause sits between Bob's join and his first chat, so the join is handled before the
        // message arrives.
        wait(1000);

        FarSide.chat(bob, "Hi from Bob");
        settle();

        // A bullet's text is the name, two spaces, then the content; a host's bullet adds "Host"
        // and two more spaces between them (see 253).
        assertEquals("Bob  Hi from Bob", text(meeting.findViewById(R.id.bullet_screen_layout), R.id.hwmconf_bullet_screen_txt));
        // In the default remind mode the message goes to the bullet screen, not to the bottom tips
        // that bubble mode uses (373).
        assertFalse(meeting.findViewById(R.id.bottom_chat_tips).isShown());
        assertEquals("1", unreadInMoreMenu(meeting));
        ConfMsgActivity chat = openChatFromMeeting(meeting);
        assertEquals("Bob", text(row(chat, "Hi from Bob"), R.id.tvChaterName));
        // Opening the chat clears the count, so the badge is gone; unreadInMoreMenu opens and
        // dismisses the menu on each call.
        assertNull(unreadInMoreMenu(meeting));
    }

    @Test
    public void hostForbidsChatThroughTheChatSettings() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();

        chooseChatSetting(chat, R.id.hwmconf_confmsg_forbid_chat);

        assertTrue(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
        assertTrue(ShadowToast.showedToast("Chat disabled by the host."));
        // Forbidding chat leaves the host's own input enabled.
        assertTrue(fragment(chat).findViewById(R.id.et_txt_input).isEnabled());
    }

    // ---- the chat screen

    @Test
    public void chatScreenOutsideAMeetingCloses() {
        // No meeting was started here, so the screen finishes as soon as it opens.
        ConfMsgActivity chat = openChat();

        assertTrue(chat.isFinishing());
    }

    @Test
    public void endedMeetingClosesTheChatAndTakesItsMessages() {
        startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);
        FarSide.chat(bob, "Bye");
        ConfMsgActivity chat = openChat();

        FarSide.hostEndsConf(false);
        wait(1000);

        // The chat closes when the host ends the meeting; the check below shows that the next
        // meeting's chat has none of the old messages.
        assertTrue(chat.isFinishing());
        startMeeting("Next one", true);
        assertTrue(rows(openChat(), "Bye").isEmpty());
    }

    @Test
    public void chatInputMadeWhileNoScreenIsCurrentLaysOutOnAScreen() {
        // Emptying the activity stack means the view is built while no activity is current, with
        // only the application context; the test checks that it still lays out once it is placed
        // on home.
        HCActivityManager.getActivityStack().clear();
        ChatInputAndSendView input = new ChatInputAndSendView(Utils.getApp());

        home.setContentView(input);
        idle();

        assertTrue(input.isLaidOut());
    }

    @Test
    public void backArrowClosesTheChat() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();

        fragment(chat).findViewById(R.id.conf_title_back_view).performClick();

        assertTrue(chat.isFinishing());
    }

    @Test
    public void whitespaceOnlyMessageCannotBeSent() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();
        View send = floating(chat).findViewById(R.id.hwmconf_confmsg_message_send);

        type(chat, "   ");
        // Spaces alone keep send disabled, while text with spaces around it (" Hi ") is allowed.
        assertFalse(send.isEnabled());
        type(chat, " Hi ");
        assertTrue(send.isEnabled());
    }

    @Test
    public void draftInTheChatScreensOwnInputIsSentFromItsSendButton() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();
        TextView input = fragment(chat).findViewById(R.id.et_txt_input);

        // The text is set on the chat screen's own input, not on the floating one, so this checks
        // the path through the fragment's send button.
        input.setText("From the draft");
        fragment(chat).findViewById(R.id.hwmconf_confmsg_message_send).performClick();
        settle();

        assertFalse(visible(row(chat, "From the draft"), R.id.send_progressbar));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void enterpriseTextLimitCapsTheMessage() {
        UsgConfigImpl.getInstance(Utils.getApp()).setConfig(UsgConfigImpl.IM_TEXT_LIMIT, 5);
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();

        type(chat, "Hello world");

        // With a limit of 5, "Hello world" (11 characters) is cut to its first 5 characters,
        // "Hello".
        assertEquals("Hello", text(floating(chat), R.id.et_txt_input));
    }

    @Test
    public void pastedEmotionCodeShowsAsEmotion() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();
        type(chat, "Hi ");

        EditText input = paste(chat, "\u2060/:D");

        Spanned text = (Spanned) input.getText();
        assertEquals("Hi \u2060/:D", text.toString());
        // The pasted code keeps its characters in the text and gets exactly one EmotionImageSpan
        // over it.
        assertEquals(1, text.getSpans(0, text.length(), EmotionImageSpan.class).length);
    }

    @Test
    public void pasteOverASelectionPastTheLimitReplacesItAndKeepsTheTextAfter() {
        UsgConfigImpl.getInstance(Utils.getApp()).setConfig(UsgConfigImpl.IM_TEXT_LIMIT, 8);
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();
        type(chat, "Hello");
        ((EditText) floating(chat).findViewById(R.id.et_txt_input)).setSelection(1, 3);

        EditText input = paste(chat, "ABCDEFG");

        // Worked case: the limit is 8 and "Hello" has "el" (1..3) selected, which leaves 3 kept
        // characters and room for 5, so "ABCDE" of "ABCDEFG" replaces the selection and "lo"
        // follows, giving "HABCDElo".
        assertEquals("HABCDElo", input.getText().toString());
    }

    @Test
    public void longPressCopiesTheMessage() {
        startMeeting("Weekly sync", true);
        ConfMsgActivity chat = openChat();
        type(chat, "Copy me");
        send(chat);

        row(chat, "Copy me").findViewById(R.id.llMessageBody).performLongClick();
        // The long press opens a popup list, and its first item is the one that copies.
        ListView actions = (ListView) shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView();
        actions.performItemClick(actions.getChildAt(0), 0, 0);

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void consecutiveMessagesOfOneSenderShowTheNameOnce() {
        startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);

        FarSide.chat(bob, "One");
        FarSide.chat(bob, "Two");
        ConfMsgActivity chat = openChat();

        assertTrue(visible(row(chat, "One"), R.id.layout_chatter));
        // The sender's name block shows only on the first of consecutive messages from the same
        // sender.
        assertFalse(visible(row(chat, "Two"), R.id.layout_chatter));
    }

    @Test
    public void hostsMessageCarriesTheHostLabel() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        // Bob now holds the host role, so his messages carry the Host label.
        int bob = becomeAttendee();

        FarSide.chat(bob, "From the host");
        settle();

        View bullet = meeting.findViewById(R.id.bullet_screen_container);
        assertEquals("Bob  Host  From the host", text(bullet, R.id.hwmconf_bullet_screen_txt));
        assertEquals("Host", text(row(openChat(), "From the host"), R.id.tvDesc));
    }

    @Test
    public void attendeesMessageIsNotLabelledHostBecauseTheHostUsesTheSameDeviceType() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        becomeAttendee();
        int cid = FarSide.attendeeJoins("Cid", "+101", false);
        wait(1000);

        FarSide.chat(cid, "From Cid");
        settle();

        assertEquals("Cid  From Cid", text(meeting.findViewById(R.id.bullet_screen_container), R.id.hwmconf_bullet_screen_txt));
        // Cid is an ordinary attendee, so neither the bullet nor the row carries a Host label, and
        // tvDesc is hidden.
        assertFalse(visible(row(openChat(), "From Cid"), R.id.tvDesc));
    }

    // ---- forbidden chat

    @Test
    public void handingTheHostRoleOverWhileChatIsForbiddenLocksTheInput() {
        startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);
        ConfMsgActivity chat = openChat();
        chooseChatSetting(chat, R.id.hwmconf_confmsg_forbid_chat);

        // Self stops being host while chat is forbidden, so the input locks with the only-host
        // hint and the chat settings button in the title hides.
        NativeSDK.getConfCtrlApi().grantHostRole(bob, null);
        wait(1000);

        TextView input = fragment(chat).findViewById(R.id.et_txt_input);
        assertFalse(input.isEnabled());
        assertEquals(ONLY_HOST, input.getHint().toString());
        assertFalse(fragment(chat).findViewById(R.id.conf_title_right_btn).isShown());
    }

    @Test
    public void attendeesDraftIsKeptWhileTheHostForbidsChat() {
        ConfMsgActivity chat = openChatAsAttendee();
        TextView input = fragment(chat).findViewById(R.id.et_txt_input);
        input.setText("draft");

        FarSide.hostForbidsChat(true);
        settle();
        // While chat is forbidden the input shows empty and is disabled; 303 shows that the draft
        // comes back when chat is allowed again.
        assertEquals("", input.getText().toString());
        assertFalse(input.isEnabled());

        FarSide.hostForbidsChat(false);
        settle();
        assertEquals("draft", input.getText().toString());
        assertTrue(input.isEnabled());
    }

    @Test
    public void messageCrossingTheHostsMuteFailsAndIsResentWhenAllowed() {
        ConfMsgActivity chat = openChatAsAttendee();
        type(chat, "Just in time?");

        FarSide.hostForbidsChat(true);
        // The forbid arrives before the send, so the message is marked failed.
        send(chat);
        View failed = row(chat, "Just in time?");
        assertTrue(visible(failed, R.id.fail_tip_head));

        FarSide.hostForbidsChat(false);
        // A tap on the fail tip resends the message once chat is allowed again.
        failed.findViewById(R.id.fail_tip_head).performClick();
        settle();

        assertFalse(visible(row(chat, "Just in time?"), R.id.fail_tip_head));
        // A single row remains, so the resend reuses the failed row instead of adding another.
        assertEquals(1, rows(chat, "Just in time?").size());
    }

    @Test
    public void forbiddenAttendeeTappingTheBulletScreenChatIsToldOnlyTheHostMaySend() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        becomeAttendee();

        FarSide.hostForbidsChat(true);
        settle();
        // Toasts shown earlier, such as those from the forbid, are cleared so that the latest
        // toast comes from the tap below.
        ShadowToast.reset();
        meeting.findViewById(R.id.chat_text).performClick();

        assertEquals(ONLY_HOST, ShadowToast.getTextOfLatestToast());
    }

    // ---- the meeting screen

    @Test
    public void messageWhileTheChatIsOpenIsNotUnread() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);
        ConfMsgActivity chat = openChatFromMeeting(meeting);

        FarSide.chat(bob, "Seen at once");
        settle();

        assertNotNull(row(chat, "Seen at once"));
        assertNull(unreadInMoreMenu(meeting));
    }

    @Test
    public void collapsedBulletScreenShowsNoMessageUntilExpanded() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);
        ViewGroup bullets = meeting.findViewById(R.id.bullet_screen_container);

        // chat_pick collapses the bullet screen; a message that arrives while it is collapsed
        // stays hidden until the screen is expanded, and then exactly that one bullet shows.
        meeting.findViewById(R.id.chat_pick).performClick();
        FarSide.chat(bob, "While collapsed");
        settle();
        assertFalse(bullets.isShown());

        meeting.findViewById(R.id.bullet_screen_expand).performClick();
        idle();
        assertTrue(bullets.isShown());
        assertEquals(1, bullets.getChildCount());
        assertEquals("Bob  While collapsed", text(bullets, R.id.hwmconf_bullet_screen_txt));
    }

    @Test
    public void bubbleModeShowsChatTipsThatOpenTheChat() {
        // The remind mode is saved before the meeting starts, so the meeting screen already runs
        // in bubble mode.
        PreferenceUtils.save("mjet_preferences", "chat_message_remind", ChatMessageRemindType.CHAT_BUBBLE.getId(), home);
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);

        FarSide.chat(bob, "Bubble up");
        settle();

        View tips = meeting.findViewById(R.id.bottom_chat_tips);
        assertFalse(meeting.findViewById(R.id.bullet_screen_layout).isShown());
        assertTrue(tips.isShown());
        assertEquals("Bob", text(tips, R.id.conf_chat_tips_name));
        assertEquals("Bubble up", text(tips, R.id.conf_chat_tips_content));
        tips.findViewById(R.id.hwmconf_inmeeting_chat_pop).performClick();
        // Tapping the tips opens the chat screen as the next activity.
        assertTrue(startNext(meeting) instanceof ConfMsgActivity);
    }

    // ---- helpers

    private ConfMsgActivity openChat() {
        // Opens the chat by URL and not from the meeting UI; startNext(home) picks up the activity
        // the router started.
        Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
        ConfMsgActivity chat = (ConfMsgActivity) startNext(home);
        settle();
        return chat;
    }

    private ConfMsgActivity openChatFromMeeting(InMeetingActivity meeting) {
        moreMenuChatRow(meeting).performClick();
        ConfMsgActivity chat = (ConfMsgActivity) startNext(meeting);
        settle();
        return chat;
    }

    /** Self hands the host role to Bob, who then runs the meeting. */
    private int becomeAttendee() {
        int bob = FarSide.attendeeJoins("Bob", "+100", false);
        wait(1000);
        NativeSDK.getConfCtrlApi().grantHostRole(bob, null);
        wait(1000);
        // Bob's id is returned so that tests can make the host chat.
        return bob;
    }

    private ConfMsgActivity openChatAsAttendee() {
        startMeeting("Weekly sync", true);
        becomeAttendee();
        return openChat();
    }

    private static View moreMenuChatRow(InMeetingActivity meeting) {
        meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn).performClick();
        idle();
        // The latest dialog is the more menu that this click opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.hwmconf_inmeeting_chat_btn);
    }

    /** The unread count the more menu shows beside Chat, or null. */
    private static String unreadInMoreMenu(InMeetingActivity meeting) {
        View row = moreMenuChatRow(meeting);
        String count = null;
        // Every text view under the chat row is gathered, and the last one whose text is all
        // digits is taken as the count; null means no badge is shown.
        for (TextView view : textViews(row, new ArrayList<>())) {
            if (view.getText().toString().matches("\\d+")) {
                count = view.getText().toString();
            }
        }
        // The menu is dismissed so that it does not stay as the latest dialog for later lookups.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        return count;
    }

    private static void chooseChatSetting(ConfMsgActivity chat, int itemId) {
        // The right title button opens the settings dialog; the first wait lets it show before it
        // is read as the latest dialog, and the second lets the chosen setting take effect.
        fragment(chat).findViewById(R.id.conf_title_right_btn).performClick();
        wait(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(itemId).performClick();
        wait(1000);
    }

    /**
     * Both inputs use the id et_txt_input, so lookups are scoped to fragment_layout for the chat
     * screen's own input and to hwmconf_confmsg_chat_input for the floating one.
     */
    private static View fragment(ConfMsgActivity chat) {
        return chat.findViewById(R.id.fragment_layout);
    }

    private static View floating(ConfMsgActivity chat) {
        return chat.findViewById(R.id.hwmconf_confmsg_chat_input);
    }

    /** A tap on the chat screen's input opens the floating input, where the text is typed. */
    private static void type(ConfMsgActivity chat, String text) {
        fragment(chat).findViewById(R.id.et_txt_input).performClick();
        EditText input = floating(chat).findViewById(R.id.et_txt_input);
        input.setText(text);
        // The cursor goes to the end, so a later paste adds after the typed text (the emotion test
        // relies on "Hi " coming first).
        input.setSelection(input.length());
    }

    /** Copies the text and pastes it into the floating input over its selection. */
    private static EditText paste(ConfMsgActivity chat, String text) {
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        EditText input = floating(chat).findViewById(R.id.et_txt_input);
        // Runs the same paste action as the context menu, so the input's length and emotion
        // handling apply to the pasted text.
        input.onTextContextMenuItem(android.R.id.paste);
        return input;
    }

    private static void send(ConfMsgActivity chat) {
        floating(chat).findViewById(R.id.hwmconf_confmsg_message_send).performClick();
        settle();
    }

    /** Runs the main thread and the IM message thread until both are quiet. */
    private static void settle() {
        // Two rounds cover work that one thread posts to the other. Each round idles the main
        // looper, then queues a latch on the IM message thread and waits for it; if the latch does
        // not count down within 5 seconds, the test fails.
        for (int i = 0; i < 2; i++) {
            idle();
            CountDownLatch done = new CountDownLatch(1);
            ThreadManager.getInstance().addMessageThread(done::countDown);
            try {
                assertTrue(done.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, so settle() needs no throws clause.
                throw new AssertionError(e);
            }
            wait(100);
        }
    }

    /** The rows the chat list renders for this content. */
    private static List<View> rows(ConfMsgActivity chat, String content) {
        ListView list = fragment(chat).findViewById(R.id.lvChatHistory);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With a null convertView the adapter builds a fresh row for each position, so the
            // rows it returns are not the ones on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (content.equals(text(row, R.id.tvContent))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static View row(ConfMsgActivity chat, String content) {
        List<View> rows = rows(chat, content);
        assertEquals("rows showing " + content, 1, rows.size());
        return rows.get(0);
    }

    private static boolean visible(View parent, int id) {
        // The id must exist under the parent; a missing view ends in a NullPointerException here,
        // whereas text() returns null.
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Walks the tree depth first in child order, adds each TextView to the list it was given and
     * returns that list.
     */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
