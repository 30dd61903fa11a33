/*
 * Shows the interpretation language channels as a vertical list through a SelectableItemAdapter.
 * The LanguageChannelPresenter is made the adapter's listener, so item picks go to it. The
 * presenter pushes the list and the selected position back through updateLanguageList and
 * setSelectedLanguage, which post their work to the main thread. Resume, pause, stop and destroy
 * are passed to the presenter, while back simply closes the screen.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.presenter.LanguageChannelPresenter;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=languagechannel")
public class LanguageChannelActivity extends InMeetingBaseActivity implements LanguageChannelView {
    public static final String TAG = LanguageChannelActivity.class.getSimpleName();
    /**
     * Null before setPresenter and after destroy; the lifecycle callbacks check it.
     */
    private LanguageChannelPresenter languageChannelPresenter;
    private RecyclerView languageChannelView;
    private SelectableItemAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_language_channel;
    }

    @Override
    public void initView() {
        languageChannelView = findViewById(R.id.language_channel_list);
        // Starts with no data, so the list stays empty until the presenter calls
        // updateLanguageList.
        adapter = new SelectableItemAdapter(this, null);
        languageChannelView.setAdapter(adapter);
        languageChannelView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext()
            .getString(R.string.hwmconf_Interpret), null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the presenter is destroyed and dropped so later
        // lifecycle calls skip it.
        super.destroy();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onDestroy();
            languageChannelPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the settings screen, back is not sent to the presenter and just closes this
        // screen.
        finish();
    }

    @Override
    public void setPresenter() {
        languageChannelPresenter = new LanguageChannelPresenter(this);
        // Uses the adapter built in initView, so initView must run before this or the call fails
        // on a null adapter.
        adapter.setListener(languageChannelPresenter);
    }

    @Override
    public void updateLanguageList(List<? extends SelectableItemAdapter.SelectableItemData> data) {
        // The adapter is checked inside the posted task because the task runs later on the main
        // thread.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.updateDataList(data);
            }
        });
    }

    @Override
    public void setSelectedLanguage(int language) {
        runOnUiThread(() -> {
            if (adapter != null) {
                // The value is used directly as a list position, so it must index into the list
                // last passed to updateLanguageList.
                adapter.setSelectedPosition(language);
            }
        });
    }
}
