/*
 * An autocomplete input field that takes over the paste menu action so that pasted text keeps its
 * emotion styling. onTextContextMenuItem reads the first clipboard item and passes its text to
 * dealPasteText. That method builds spannable text through parseEmotion, then either cuts the
 * paste to fit maxMessageLength or deletes the selection and calls dealWithEditableNotNull to
 * insert it. Action modes from both startActionMode overloads pass through
 * CustomViewUtils.resolveEditTextActionMode, and scroll changes are passed on to an optional
 * OnScrollListener.
 */
package com.huawei.hwmchat.view.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;

import com.huawei.hwmchat.util.CustomViewUtils;
import com.huawei.hwmchat.util.EmotionParseUtil;
import com.huawei.hwmchat.util.SpannableStringParser;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

/**
 * 粘帖时保持有表情样式(输入框)
 */
@SuppressLint("AppCompatCustomView")
public class SpanPasteEditText extends AppCompatAutoCompleteTextView {
    private static final String TAG = SpanPasteEditText.class.getSimpleName();

    /**
     * Kept so the paste handler can look up the clipboard service.
     */
    private Context context;
    /**
     * Limit in chars on the whole text, checked only when pasting; typed input is not limited
     * here.
     */
    private int maxMessageLength = 3000;
    private SpannableStringParser parser;
    private OnScrollListener onScrollListener;

    public SpanPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parser = new SpannableStringParser();
    }

    @Override
    @SuppressLint("NewApi")
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode actionMode = super.startActionMode(callback);
        return CustomViewUtils.resolveEditTextActionMode(actionMode);
    }

    @Override
    @SuppressLint("NewApi")
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode actionMode = super.startActionMode(callback, type);
        return CustomViewUtils.resolveEditTextActionMode(actionMode);
    }

    public void setMaxMessageLength(int maxMessageLength) {
        this.maxMessageLength = maxMessageLength;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Once a clip with items exists, the method returns true even if the first item has no
            // text, so the default paste never runs for such clips.
            if (null != clip && clip.hasPrimaryClip() && clip.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clip.getPrimaryClip().getItemAt(0);
                if (item.getText() != null) {
                    String value = item.getText().toString();
                    dealPasteText(value);
                }
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    private void dealPasteText(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SpannableStringBuilder spanString = parseEmotion(value);
        // A null result means the parse list was empty, and then nothing is pasted.
        if (spanString == null) {
            return;
        }

        // The selection may run backwards, so min and max put the range in order before it is
        // used.
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());

        int diff = end - start;
        // Final length is the current length, minus the selected chars, plus the paste. Example:
        // 2990 - 5 + 20 = 3005, which is over 3000, so the cutting branch runs.
        if (length() - diff + spanString.length() > maxMessageLength) {
            Editable editable = getEditableText();
            if (editable != null) {
                try {
                    CharSequence former = editable.subSequence(0, start);
                    CharSequence behind = editable.subSequence(end, length());
                    // Room left for the paste once the text around the selection is kept. Example:
                    // former 2000 and behind 985 with a 3000 limit gives remain 15, so only the
                    // first 15 pasted chars go in. If the kept text is already over the limit,
                    // remain is negative and subSequence throws, which the catch below logs
                    // without changing the text.
                    int remain = maxMessageLength - former.length() - behind.length();
                    SpannableStringBuilder sb = new SpannableStringBuilder();

                    if (spanString.length() >= maxMessageLength) {
                        sb.append(former).append(spanString.subSequence(0, remain))
                            .append(behind);
                    } else if (remain <= spanString.length()
                        && spanString.length() < maxMessageLength) {
                        sb.append(former)
                            .append(spanString.subSequence(0,
                                remain)).append(behind);
                    } else if (remain > spanString.length()) {
                        sb.append(former).append(spanString).append(behind);
                    }
                    setText(sb);
                    // The caret goes to index maxMessageLength, which is the end of the rebuilt
                    // text, not the end of the pasted part.
                    setSelection(maxMessageLength);
                } catch (Exception e) {
                    HCLog.e(TAG, " dealPasteText error ");
                }
            }
        } else {
            Editable tempEdi = getEditableText();
            if (tempEdi != null) {
                // Removing the selected range first lets the insert at start replace the
                // selection.
                tempEdi.delete(start, end);
            }
            dealWithEditableNotNull(spanString, start);
        }
    }

    @Nullable
    private SpannableStringBuilder parseEmotion(String value) {
        List<EmotionParseUtil.TextItem> emotionList = EmotionParseUtil.parseEmotionList(value);
        if (emotionList.isEmpty()) {
            return null;
        }

        SpannableStringBuilder spanString = new SpannableStringBuilder();
        for (EmotionParseUtil.TextItem text : emotionList) {
            if (text == null) {
                continue;
            }
            // Face items with text are turned into styled spans by the parser. Other items are
            // appended as they are, and null items are skipped.
            if (text.isFace && null != text.text && parser != null) {
                spanString.append(parser.parseEmotion(text.text.toString()));
            } else {
                spanString.append(text.text);
            }
        }
        return spanString;
    }

    /**
     * Rebuilds the whole text with spanString inserted at start, then places the caret just after
     * the inserted text. The caret index is clamped to the new length. Any exception is logged,
     * and the text is left as it was if setText has not run yet.
     */
    private void dealWithEditableNotNull(SpannableStringBuilder spanString, int start) {
        Editable tempEdi = getEditableText();
        if (tempEdi != null) {
            try {
                CharSequence former = tempEdi.subSequence(0, start);
                CharSequence behind = tempEdi.subSequence(start, length());

                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(former).append(spanString).append(behind);
                setText(sb);

                int selection = start + spanString.length();
                int length = sb.length();
                if (selection > length) {
                    selection = length;
                }

                setSelection(selection);
            } catch (Exception e) {
                HCLog.e(TAG, " dealWithEditableNotNull error");
            }
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Calls the listener after every scroll change but passes it no offsets, so it must read the
     * scroll position itself.
     */
    @Override
    protected void onScrollChanged(int newHoriz, int newVert, int oldHoriz, int oldVert) {
        super.onScrollChanged(newHoriz, newVert, oldHoriz, oldVert);
        if (onScrollListener != null) {
            onScrollListener.onScrollChange();
        }
    }

    public interface OnScrollListener {
        void onScrollChange();
    }
}
