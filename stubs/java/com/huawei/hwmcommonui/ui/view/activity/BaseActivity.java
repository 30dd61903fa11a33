/*
 * Stand-in for the UI library's BaseActivity (com.huawei.hwmcommonui, not served): a FragmentActivity whose
 * onCreate runs the screen template (params from the intent, restore, layout, views, navigation bar,
 * presenter, data) and which offers the navigation bar, soft input, status bar and screenshot helpers.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    private LinearLayout mRootView;

    private NavigationBar mNavigationBar;

    private TextView mSureText;

    protected boolean isPreventScreenShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HCLog.i(TAG, "onCreate " + getClass().getSimpleName());
        setRequestedOrientation(getScreenOrientation());
        setFontDark(isStatusBarFontDark());
        Intent intent = getIntent();
        initParamsFromIntent(intent == null ? null : intent.getExtras());
        restoreView(savedInstanceState);
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        int layoutId = bindLayout();
        if (layoutId != 0) {
            View content = getLayoutInflater().inflate(layoutId, mRootView, false);
            mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(mRootView);
        initView();
        initNavigation();
        setPresenter();
        initData();
    }

    public abstract void initParamsFromIntent(Bundle bundle);

    public abstract int bindLayout();

    public abstract void initView();

    public abstract void initNavigation();

    public abstract void setPresenter();

    public abstract void initData();

    public void restoreView(Bundle savedInstanceState) {
    }

    protected int getScreenOrientation() {
        return getRequestedOrientation();
    }

    protected boolean isStatusBarFontDark() {
        return true;
    }

    protected void onBackClicked() {
        onBackPressed();
    }

    public void destroy() {
    }

    @Override
    protected void onDestroy() {
        destroy();
        super.onDestroy();
    }

    public NavigationBar initNavigationBar(String title, String subTitle) {
        if (mNavigationBar == null) {
            mNavigationBar = new NavigationBar(this, v -> onBackClicked());
            mRootView.addView(mNavigationBar, 0);
        }
        setTitle(title);
        mNavigationBar.setSubTitle(subTitle);
        return mNavigationBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mNavigationBar != null) {
            mNavigationBar.setTitle(title);
        }
    }

    public void setSureText(String text) {
        if (mNavigationBar == null) {
            return;
        }
        if (mSureText == null) {
            mSureText = new TextView(this);
            mSureText.setOnClickListener(v -> onSureClicked());
            mNavigationBar.addView(mSureText);
        }
        mSureText.setText(text);
    }

    public void setSureTextVisibility(int visibility) {
        if (mSureText != null) {
            mSureText.setVisibility(visibility);
        }
    }

    protected void onSureClicked() {
    }

    public void clearEditTextFocus() {
        View focus = getCurrentFocus();
        if (focus instanceof EditText) {
            focus.clearFocus();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isPreventScreenShot) {
            preventScreenShot();
        }
    }

    public void setMenuList(List<NavigationMenu> menus) {
        if (mNavigationBar != null) {
            mNavigationBar.setMenuList(menus);
        }
    }

    public void setMenuVisiable(int menuId, int visibility) {
        if (mNavigationBar != null) {
            mNavigationBar.setMenuVisibility(menuId, visibility);
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setFontDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void preventScreenShot() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void enableScreenShot() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
