/*
 * Builds a padded single-line search field in code and keeps an optional empty view in step with
 * it. The empty view is visible only while the field has focus and holds no text. Focus changes
 * and text edits both call updateEmptyView. Tapping the empty view clears focus and hides the
 * keyboard, and the focus listener then hides the empty view. Callers can attach extra text
 * watchers to the inner field.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.hwmcommonui.utils.DensityUtil;

/**
 * 列表顶部的搜索框；输入框获得焦点且未输入内容时显示空白蒙层，点击蒙层退出搜索
 */
public class SearchLayout extends FrameLayout {
    /**
     * Vertical padding in dp; the horizontal padding is twice this.
     */
    private static final int PADDING_DP = 8;

    private final EditText mSearchEdit;
    private View mEmptyView;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dp2px(context, PADDING_DP);
        // Example: at density 3, 8 dp is 24 px, giving 48 px left and right and 24 px top and
        // bottom.
        setPadding(padding * 2, padding, padding * 2, padding);
        mSearchEdit = new EditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Shows a search action on the keyboard; no editor action listener is set here.
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setGravity(Gravity.CENTER_VERTICAL);
        mSearchEdit.setHint(android.R.string.search_go);
        mSearchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        addView(mSearchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearchEdit.setOnFocusChangeListener((v, hasFocus) -> updateEmptyView());
        // Only afterTextChanged acts, so the empty view is updated after each edit has been
        // applied.
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEmptyView();
            }
        });
    }

    /**
     * Can be called at any time; the visibility is applied at once from the current focus and
     * text.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(v -> {
                mSearchEdit.clearFocus();
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hiding the keyboard needs the field's window token; flag 0 adds no extra
                    // hide conditions.
                    imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
                }
            });
        }
        updateEmptyView();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mSearchEdit.addTextChangedListener(watcher);
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // Example: focused with empty text shows it, typing one character hides it, and losing
            // focus hides it even when the text is empty.
            boolean isShow = mSearchEdit.hasFocus() && TextUtils.isEmpty(mSearchEdit.getText());
            mEmptyView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
