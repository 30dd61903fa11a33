package com.huawei.hwmconf.presentation.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the participant screen tests share: joining as the host app does, and reading/clicking the lists and sheets. */
abstract class ParticipantScreenSupport extends MeetingTestSupport {

    /** Clicks the participants button of the meeting screen's toolbar (toolbarId: the one shown). */
    protected Activity openParticipants(InMeetingActivity meeting, int toolbarId, int buttonId) {
        // The button is looked up inside the given toolbar because the meeting screen has more
        // than one toolbar and only the shown one reacts.
        meeting.findViewById(toolbarId).findViewById(buttonId).performClick();
        // The click starts the participants screen on the main thread; startNext can only see it
        // after this idle.
        idle();
        Activity screen = startNext(meeting);
        settle();
        return screen;
    }

    /** Runs the main thread and the list filters' worker threads until all is shown. */
    protected static void settle() {
        // Three rounds let work that a worker thread passes back to the main thread, and on again,
        // finish before the test reads the screen.
        for (int i = 0; i < 3; i++) {
            wait(20);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper is skipped here; only loopers of live worker threads are idled.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
        // A last wait lets results posted by the final round reach the screen.
        wait(20);
    }

    /** The names a list shows, row by row (also the rows scrolled out of the screen). */
    @SuppressWarnings("unchecked")
    protected static List<String> names(View screen, int listId, int nameId) {
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.findViewById(listId);
        // The adapter's holder type is unknown here, so it is read through an unchecked raw type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound to a fresh holder rather than read from the list, so rows off the
            // screen are included and the list's own views stay untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(nameId);
            // Rows of a view type without nameId add nothing.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Only rows laid out on screen are searched, unlike names(); the error lists every name so a
     * scrolled-out row is easy to spot.
     */
    protected static View row(View screen, int listId, int nameId, String name) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(nameId);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(screen, listId, nameId));
    }

    /** Clicks a row; the list drops a second click within a second of real time, so a test clicks one row once. */
    protected static void clickRow(View screen, int listId, int nameId, String name) {
        row(screen, listId, nameId, name).performClick();
        settle();
    }

    /** Clicks the entry showing this text in the dialog or sheet shown last. */
    protected static void choose(String text) {
        // Only the dialog shown last is searched.
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + shown(ShadowDialog.getLatestDialog()));
        }
        // The text view itself usually has no click listener, so the click goes to its nearest
        // ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The texts shown in a dialog or sheet. */
    protected static List<String> shown(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    protected static void type(String text) {
        EditText edit = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        edit.setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AttendeeInfo engine(int userId) {
        return NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first and parent before children, so type() gets the topmost EditText; null if there
     * is none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
