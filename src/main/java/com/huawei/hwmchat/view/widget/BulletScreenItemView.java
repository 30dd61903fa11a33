/*
 * Displays one chat message as a bullet-screen row, choosing between two layouts from the measured
 * text width. setmBulletScreenTxt sends chairman messages to chairmanBulletView and other messages
 * to guestBulletView. When the name (plus the chairman label, for a chairman) fits the text view's
 * max width, both lay out the message as one span-styled line. Otherwise they switch to a separate
 * name view and content view. Independently of the content, init schedules the inner container to
 * fade out 5 s after construction.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.presentation.view.drawable.RoundedBackgroundSpan;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class BulletScreenItemView extends RelativeLayout {
    private static final String TAG = BulletScreenItemView.class.getSimpleName();
    private LinearLayout mBulletScreenListContainer;
    private TextView mBulletScreenTxt;
    private LinearLayout mChatAndNameContainer;
    private TextView mChatName;
    private TextView mChatTxt;
    private TextView mChairManLabel;
    /**
     * Fixed allowance added to the measured name-plus-label width before it is compared with the
     * text view's max width.
     */
    private static final int CHAIRMAN_LABEL_LENGTH = 40;

    public BulletScreenItemView(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Finds the child views of the inflated layout; the measuring and branching methods below rely
     * on these references.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hwmconf_bullet_screen_item_layout, this, false);
        addView(view);
        mBulletScreenListContainer = (LinearLayout) findViewById(
                R.id.hwmconf_bullet_screen_list_container);
        mBulletScreenTxt = (TextView) findViewById(R.id.hwmconf_bullet_screen_txt);
        mChatAndNameContainer = (LinearLayout) findViewById(R.id.chat_name_and_txt_container);
        mChatName = (TextView) findViewById(R.id.chat_name);
        mChatTxt = (TextView) findViewById(R.id.chat_txt);
        mChairManLabel = (TextView) findViewById(R.id.chairman_label);
        // Fires 5 s after construction, whenever the content was set, and fades the inner
        // container to transparent over 2 s. The row itself stays attached to its parent.
        // Handler() binds to the constructing thread's Looper, so construction must happen on a
        // thread that has one.
        new Handler().postDelayed(() -> {
            if (mBulletScreenListContainer != null) {
                mBulletScreenListContainer.animate().alpha(0f).setDuration(2000).start();
            }
        }, 5000);
    }

    /**
     * Logs and returns when either the text view or the model is null, leaving the row unfilled.
     */
    public void setmBulletScreenTxt(ChatItemModel chatItemModel) {
        if (mBulletScreenTxt == null || chatItemModel == null) {
            HCLog.e(TAG, "mBulletScreenTxt or chatItemModel is null");
            return;
        }
        TextPaint mTextPaint = mBulletScreenTxt.getPaint();
        // Keeps the paint's size equal to the view's text size, so measureText in the branch
        // methods matches what the view will draw.
        mTextPaint.setTextSize(mBulletScreenTxt.getTextSize());
        // The two trailing spaces separate the name from what follows, and they count toward the
        // measured width and the span offsets.
        String name = chatItemModel.getName() + "  ";
        String chairmanString = Utils.getResContext().getString(R.string.hwmconf_is_chairman);
        String chatContent = chatItemModel.getContent().toString();

        if (chatItemModel.isChairman()) {
            chairmanBulletView(chatItemModel, mTextPaint, name, chairmanString, chatContent);
        } else {
            guestBulletView(chatItemModel, mTextPaint, name, chatContent);
        }
    }

    private void guestBulletView(ChatItemModel chatItemModel, TextPaint mTextPaint, String name,
            String chatContent) {
        // Measures only the name, not the content. Long content still fits the single-line layout,
        // while a long name forces the split layout.
        int mTextViewWidth = (int) mTextPaint.measureText(name);
        if (mBulletScreenTxt == null || mChatAndNameContainer == null ||
                mChairManLabel == null || mChatName == null || mChatTxt == null) {
            return;
        }
        // Uses a strict comparison: a name exactly at the max width stays on the single line. The
        // chairman branch uses >= instead.
        if (mTextViewWidth > mBulletScreenTxt.getMaxWidth()) {
            // 显示 container
            mBulletScreenTxt.setVisibility(View.GONE);
            mChatAndNameContainer.setVisibility(View.VISIBLE);
            mChairManLabel.setVisibility(View.GONE);
            // In the split layout the name is capped at the hwmconf_dp_224 dimension and the
            // chairman label is hidden.
            mChatName.setMaxWidth(getResources()
                    .getDimensionPixelSize(R.dimen.hwmconf_dp_224));
            mChatName.setText(name);
            mChatTxt.setText(chatItemModel.getContent().toString());
        } else {
            mBulletScreenTxt.setVisibility(View.VISIBLE);
            mChatAndNameContainer.setVisibility(View.GONE);
            SpannableStringBuilder hint = new SpannableStringBuilder(name + chatContent);
            // Name range [0, name.length()) is drawn in the 66bbff color and the content range
            // after it in white. For "Al" the name becomes "Al  ", so the blue span is 0..4 and
            // the white span starts at 4.
            hint.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.hwmconf_color_66bbff)), 0,
                    name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_white)),
                    name.length(), name.length() + chatContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBulletScreenTxt.setText(hint);
        }
    }

    private void chairmanBulletView(ChatItemModel chatItemModel, TextPaint mTextPaint,
            String name, String chairmanString, String chatContent) {
        // Width covers the name with its spaces, the chairman text and the CHAIRMAN_LABEL_LENGTH
        // allowance. A width at or above the text view's max width selects the split layout.
        int mTextViewWidth = (int) mTextPaint.measureText(name + chairmanString) + CHAIRMAN_LABEL_LENGTH;
        if (mBulletScreenTxt == null || mChatAndNameContainer == null ||
                mChairManLabel == null || mChatName == null || mChatTxt == null) {
            return;
        }
        if (mTextViewWidth >= mBulletScreenTxt.getMaxWidth()) {
            // 显示 container
            mBulletScreenTxt.setVisibility(View.GONE);
            mChatAndNameContainer.setVisibility(View.VISIBLE);
            // The split layout shows the separate label view and colors the whole name blue
            // through a span.
            SpannableStringBuilder hint = new SpannableStringBuilder(name);
            hint.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.hwmconf_color_66bbff)), 0,
                    name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mChairManLabel.setVisibility(View.VISIBLE);
            mChatName.setText(hint);
            mChatTxt.setText(chatItemModel.getContent().toString());
        } else {
            mBulletScreenTxt.setVisibility(View.VISIBLE);
            mChatAndNameContainer.setVisibility(View.GONE);
            // Single-line text is: name, chairman text, two spaces, content. The span offsets
            // below are computed from the lengths of these parts.
            String stringBuilder = name + chairmanString + "  " + chatContent;
            SpannableString spannableString = new SpannableString(stringBuilder);
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.hwmconf_color_66bbff)), 0,
                    name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The chairman text range starting at name.length() gets a rounded background span
            // built with the 0d94ff color.
            spannableString.setSpan(new RoundedBackgroundSpan(getContext(),
                            R.color.hwmconf_color_0d94ff,
                            chairmanString), name.length(), name.length() + chairmanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // White text starts right after the chairman text range.
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_white)),
                    name.length() + chairmanString.length(),
                    name.length() + chatContent.length() + chairmanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBulletScreenTxt.setText(spannableString);
        }

    }

}
