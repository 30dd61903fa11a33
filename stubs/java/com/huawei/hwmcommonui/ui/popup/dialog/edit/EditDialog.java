/*
 * Stand-in for the UI library's EditDialog (com.huawei.hwmcommonui, not served): a BaseDialog with an
 * input field, a hint line ("alter"), a show/hide toggle, an optional check box and an input history.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;

import java.util.List;

public class EditDialog extends BaseDialog {
    private final EditText edit;
    private final CheckBox showToggle;
    private final LinearLayout alterLayout;
    private final ImageView alterImage;
    private final TextView alterText;
    private final LinearLayout historyLayout;
    private final CheckBox checkBox;
    private int minLength;

    public EditDialog(Context context) {
        super(context);
        LinearLayout editRow = new LinearLayout(context);
        edit = new EditText(context);
        showToggle = new CheckBox(context);
        showToggle.setVisibility(View.GONE);
        showToggle.setOnCheckedChangeListener((v, show) -> {
            edit.setTransformationMethod(show ? null : PasswordTransformationMethod.getInstance());
            edit.setSelection(edit.length());
        });
        editRow.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        editRow.addView(showToggle);
        alterLayout = new LinearLayout(context);
        alterLayout.setVisibility(View.GONE);
        alterImage = new ImageView(context);
        alterImage.setImageResource(android.R.drawable.ic_dialog_info);
        alterText = new TextView(context);
        alterLayout.addView(alterImage);
        alterLayout.addView(alterText);
        historyLayout = new LinearLayout(context);
        historyLayout.setOrientation(LinearLayout.VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setVisibility(View.GONE);
        getBody().addView(editRow);
        getBody().addView(alterLayout);
        getBody().addView(historyLayout);
        getBody().addView(checkBox);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirm();
            }
        });
    }

    public EditText getEdit() {
        return edit;
    }

    public CheckBox getShowToggle() {
        return showToggle;
    }

    public LinearLayout getAlterLayout() {
        return alterLayout;
    }

    public ImageView getAlterImage() {
        return alterImage;
    }

    public TextView getAlterText() {
        return alterText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
        refreshConfirm();
    }

    private void refreshConfirm() {
        List<Button> buttons = getButtons();
        if (minLength > 0 && !buttons.isEmpty()) {
            buttons.get(buttons.size() - 1).setEnabled(edit.length() >= minLength);
        }
    }

    @Override
    public void show() {
        refreshConfirm();
        super.show();
    }

    public void setEditHistory(List<String> history, HistoryDeleteListener listener) {
        historyLayout.removeAllViews();
        for (String item : history) {
            LinearLayout row = new LinearLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(item);
            text.setOnClickListener(v -> {
                edit.setText(item);
                edit.setSelection(edit.length());
            });
            TextView delete = new TextView(getContext());
            delete.setText(" \u00d7 ");
            delete.setOnClickListener(v -> {
                historyLayout.removeView(row);
                if (listener != null) {
                    listener.onDelete(item);
                }
            });
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(delete);
            historyLayout.addView(row);
        }
    }

    public String getInput() {
        return edit.getText().toString();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public interface HistoryDeleteListener {
        void onDelete(String item);
    }
}
