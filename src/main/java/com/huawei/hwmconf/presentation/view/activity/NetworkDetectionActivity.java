/*
 * Runs a network check screen that moves through three states: start, detecting and complete.
 * initData restores the state and any earlier results from the intent, tells the native detector
 * which servers to probe, and then draws the screen for the restored state. A click on the control
 * button starts a run or drops back to the start state. startDetecting asks
 * NetworkDetectionApiImpl for results, and its callback switches to the complete state and draws
 * them. destroy cancels any run and writes the state and results back into the intent, so a later
 * initData can pick them up.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.presentation.presenter.NetworkDetectionPresenter;
import com.huawei.hwmconf.presentation.util.FrameAnimationUtils;
import com.huawei.hwmconf.presentation.view.NetworkDetectionView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.model.result.UrlInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@CloudlinkRouter("cloudlink://hwmeeting/networkdetection")
public class NetworkDetectionActivity extends InMeetingBaseActivity implements NetworkDetectionView,
    View.OnClickListener {
    public static final String TAG = NetworkDetectionActivity.class.getSimpleName();

    /**
     * Static join point for onClick. It is built once by initJoinPoints in the static initializer
     * and reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    /**
     * The entrance arrives as a decimal string of one of these ordinals. Here it is compared
     * against UnLogin to hide the feedback link, and passed as an int to startDetecting.
     */
    public enum Entrance {
        UnLogin,
        PreMeeting,
        InMeeting,
        InCalling
    }

    /**
     * Screen state held in curStatus. It is carried across recreation as a serializable intent
     * extra.
     */
    private enum NetworkDetectionStatus {
        START,
        DETECTING,
        COMPLETE
    }

    private View detectingContainer;
    private ImageView networkAnim;
    private TextView detectionText;
    private TextView detectingText;
    private View detectionCompleteContainer;
    private ImageView detectionComplete;
    private TextView statusText;
    private TextView internetConnectionDetail;
    private TextView internetConnectionStatus;
    private TextView internetConnAddrDetail;
    private TextView internetConnAddrStatus;
    private TextView serverConnDetail;
    private TextView serverConnStatus;
    private TextView timeConsumingStatus;
    private TextView feedbackProblemContainer;
    private TextView detectionCtrlBtn;

    /**
     * getInitData sets this to START when the intent has no saved state. parseCurStatus and
     * onClickBody switch on it.
     */
    private NetworkDetectionStatus curStatus;
    private NetworkDetectionPresenter networkDetectionPresenter;
    /**
     * Results of the last run. Both are set to null when a run starts and stay null if it fails,
     * and completeStatusInitData shows a null result as abnormal.
     */
    private NetworkDetectionApiImpl.NetworkDetectionResult internetDetectionResult;
    private NetworkDetectionApiImpl.NetworkDetectionResult serverDetectionResult;
    /**
     * Filled by the loader callback in initView. It may still be null or empty when the detecting
     * state is first drawn, and then no animation plays.
     */
    private List<FrameAnimationUtils.MyFrame> frameList;
    private int entrance;
    private String confId;

    @Override
    public void initParamsFromIntent(Bundle bundle) {
        if (bundle != null) {
            try {
                // A missing or non-numeric extra makes parseInt throw NumberFormatException, which
                // is only logged. On a new activity entrance then stays 0, which is the UnLogin
                // ordinal.
                entrance = Integer.parseInt(bundle.getString("entrance"));
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "Entrance: " + e.toString());
            }
            confId = bundle.getString("confId");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_check_network;
    }

    @Override
    public void initView() {
        detectingContainer = findViewById(R.id.network_detecting_container);
        networkAnim = (ImageView) findViewById(R.id.network_anim);
        detectionText = (TextView) findViewById(R.id.network_detection_text);
        detectingText = (TextView) findViewById(R.id.network_detecting_text);
        detectionCompleteContainer = findViewById(R.id.network_detection_complete_container);
        detectionComplete = (ImageView) findViewById(R.id.network_detection_complete);
        statusText = (TextView) findViewById(R.id.network_status_text);
        internetConnectionDetail = (TextView) findViewById(R.id.network_internet_connection_detail);
        internetConnectionStatus = (TextView) findViewById(R.id.network_internet_connection_status);
        internetConnAddrDetail = (TextView) findViewById(R.id.network_internet_connection_address_detail);
        internetConnAddrStatus = (TextView) findViewById(R.id.network_internet_connection_address_status);
        serverConnDetail = (TextView) findViewById(R.id.network_server_connection_detail);
        serverConnStatus = (TextView) findViewById(R.id.network_server_connection_status);
        timeConsumingStatus = (TextView) findViewById(R.id.network_time_consuming_status);
        feedbackProblemContainer = (TextView) findViewById(R.id.network_feedback_problem_container);
        detectionCtrlBtn = (TextView) findViewById(R.id.conf_btn_one);
        detectionCtrlBtn.setOnClickListener(this);
        feedbackProblemContainer.setOnClickListener(this);

        // The frames arrive through the callback, which is why detectingStatusInitData checks
        // frameList before animating.
        FrameAnimationUtils.loadRaw(R.drawable.hwmconf_network_detection_frame_anim, this,
            myFrames -> frameList = myFrames);
    }

    @Override
    public void initNavigation() {
        initNavigationBar(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check), "");
    }

    @Override
    public void initData() {
        // getInitData must run before parseCurStatus, because parseCurStatus switches on curStatus
        // and draws any restored results.
        getInitData();
        parseCurStatus();
        // Gives the native detector the device's current IP address before the probe servers are
        // set below.
        NativeSDK.getUtilsApi().setLocalIp(NetworkUtils.getIpAddress(this), "");
        setNetDetectSrvs();

        // The feedback link shows only when the entrance is not UnLogin and feedback is enabled.
        // The text is hint1 in gray followed by hint2 in blue. With a 10-character hint1 and a
        // 4-character hint2, gray covers [0,10) and blue covers [10,14).
        if (entrance != Entrance.UnLogin.ordinal() && TupConfig.isNeedFeedback()) {
            feedbackProblemContainer.setVisibility(View.VISIBLE);
            String hint1 = getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_unable_to_resolve);
            String hint2 = getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_feedback_problem);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint1 + hint2);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.hwmconf_color_gray_999999)),
                0, hint1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.hwmconf_color_blue)),
                hint1.length(), hint1.length() + hint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedbackProblemContainer.setText(spannableStringBuilder);
        } else {
            feedbackProblemContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the probe servers for the native detector according to login state and hands them
     * over with setNetDetectSrvs. Both branches zip their sources, so the servers are set only
     * after every source has emitted once. An error from any source only logs a failure and leaves
     * the servers unset.
     */
    private void setNetDetectSrvs() {
        if (LoginStatusCache.isLogin()) {
            Observable.zip(HWMBizSdk.getUsgConfigApi().getInternetServer(),
                HWMBizSdk.getUsgConfigApi().getMiddleServer(), LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock(),
                (internetAddress, middleAddress, loginSetting) -> {
                    // MS
                    UrlInfo urlInfo = NativeSDK.getNetworkApi().getMsUrl();
                    UrlInfo svnUrlInfo = NativeSDK.getNetworkApi().getSvnUrl();

                    // These start empty, so a null URL info gives an empty host and the split
                    // below still yields one element.
                    String msUrl = "";
                    String svnUrl = "";

                    if (urlInfo != null) {
                        msUrl = urlInfo.getUrl();
                    }

                    if (svnUrlInfo != null) {
                        svnUrl = svnUrlInfo.getUrl();
                    }
                    HCLog.i(TAG, "MsUrl: " + msUrl + " SvnUrl: " + svnUrl);

                    HCLog.i(TAG, "internet url: " + internetAddress + " middle url: " + middleAddress);
                    // An empty middle address from the config API falls back to the server address
                    // in the cached login setting. The internet server likewise falls back to the
                    // built-in default.
                    String middleServer = TextUtils.isEmpty(middleAddress) ? loginSetting.getServerAddress() : middleAddress;

                    UtilsNetDetectSrvs utilsNetDetectSrvs = new UtilsNetDetectSrvs();
                    utilsNetDetectSrvs.setInternetSrv(!TextUtils.isEmpty(internetAddress) ? internetAddress : DBConfig.Default.getInternetDetectionAddress());
                    utilsNetDetectSrvs.setMiddleSrv(middleServer);
                    // Keeps only the part before the first colon, so "host:443" becomes "host" and
                    // "" stays "".
                    utilsNetDetectSrvs.setMsSrv(msUrl.split(":")[0]);
                    utilsNetDetectSrvs.setSbcSrv(svnUrl.split(":")[0]);
                    NativeSDK.getUtilsApi().setNetDetectSrvs(utilsNetDetectSrvs);
                    // Stores the SBC host in the DAO. The logged-out branch reads its SBC address
                    // from the same DAO.
                    ConfSysDaoImpl.getInstance(Utils.getApp()).saveSBCAddress(svnUrl.split(":")[0]).subscribe(result ->
                        HCLog.i(TAG, "save sbc address result: " + result),
                        throwable -> HCLog.e(TAG, throwable.toString())
                    );
                    // The Boolean only gives zip a value to emit. The subscriber just logs it.
                    return true;
                })
                .subscribe(result -> HCLog.i(TAG, "set network address succeed"),
                    throwable -> HCLog.e(TAG, "set network address fail"));
        } else {
            // When logged out, no MS server is probed. The internet server is the built-in
            // default, the middle server comes from the cached login setting, and the SBC server
            // comes from the DAO.
            Observable.zip(LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).getSBCAddress(),
                new BiFunction<LoginSetting, String, Boolean>() {
                    @Override
                    public Boolean apply(LoginSetting loginSetting, String sbcAddress) throws Exception {
                        HCLog.i(TAG, "user unlogin, getSBCAddress: " + sbcAddress);
                        UtilsNetDetectSrvs utilsNetDetectSrvs = new UtilsNetDetectSrvs();
                        utilsNetDetectSrvs.setInternetSrv(DBConfig.Default.getInternetDetectionAddress());
                        utilsNetDetectSrvs.setMiddleSrv(loginSetting.getServerAddress());
                        utilsNetDetectSrvs.setMsSrv("");
                        utilsNetDetectSrvs.setSbcSrv(sbcAddress);
                        NativeSDK.getUtilsApi().setNetDetectSrvs(utilsNetDetectSrvs);
                        return true;
                    }
                })
                .subscribe(result -> HCLog.i(TAG, "set network address succeed"),
                    throwable -> HCLog.e(TAG, "set network address fail"));
        }
    }

    /**
     * Draws the screen for the restored state. A restored DETECTING state starts a new run,
     * because destroy cancelled the previous one.
     */
    private void parseCurStatus() {
        switch (curStatus) {
            case START:
                startStatusInitData();
                break;
            case COMPLETE:
                completeStatusInitData();
                break;
            case DETECTING:
                detectingStatusInitData();
                startDetecting();
                break;
            default:
                HCLog.e(TAG, "error : curStatus " + curStatus.name());
        }
    }

    /**
     * Restores the state and results that destroy wrote into the intent. A failed read or cast is
     * logged, and the fields not yet assigned keep their current values.
     */
    private void getInitData() {
        try {
            curStatus = getIntent().getSerializableExtra("curStatus") != null
                ? (NetworkDetectionStatus) getIntent().getSerializableExtra("curStatus")
                : NetworkDetectionStatus.START;
            if (getIntent().getSerializableExtra("internetDetectionResult") != null) {
                internetDetectionResult =
                    (NetworkDetectionApiImpl.NetworkDetectionResult) getIntent()
                        .getSerializableExtra("internetDetectionResult");
            }
            if (getIntent().getSerializableExtra("serverDetectionResult") != null) {
                serverDetectionResult =
                    (NetworkDetectionApiImpl.NetworkDetectionResult) getIntent()
                        .getSerializableExtra("serverDetectionResult");
            }
        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }
    }

    @Override
    public void setPresenter() {
        networkDetectionPresenter = new NetworkDetectionPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onStop();
        }
    }

    /**
     * Clicks are routed through the UiHook aspect, which runs {@link #onClickBody}.
     */
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // The order activity, view, join point must match the state indexes that
        // OnClickClosure.run reads.
        Object[] args = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The control button changes its id among conf_btn_one, detect_start and detect_restart as the
     * state changes, so all three ids refer to the same button. From START or COMPLETE a click
     * begins a run. From DETECTING it returns to START, although detectingStatusInitData disables
     * the button while a run is drawn.
     */
    static final void onClickBody(NetworkDetectionActivity activity, View v, JoinPoint point) {
        int id = v.getId();
        if (id == R.id.conf_btn_one || id == R.id.hwmconf_networkdetection_detect_start
            || id == R.id.hwmconf_networkdetection_detect_restart) {
            switch (activity.curStatus) {
                case START:
                case COMPLETE:
                    HCLog.i(TAG, "start detecting");
                    activity.curStatus = NetworkDetectionStatus.DETECTING;
                    activity.detectingStatusInitData();
                    activity.startDetecting();
                    break;
                case DETECTING:
                    HCLog.i(TAG, "cancel detecting");
                    activity.curStatus = NetworkDetectionStatus.START;
                    activity.startStatusInitData();
                    break;
                default:
                    HCLog.e(TAG, "error : curStatus " + activity.curStatus.name());
                    break;
            }
        } else if (id == R.id.network_feedback_problem_container) {
            // Opens the feedback page through the router. This view is visible only when initData
            // showed it.
            Router.openUrl("cloudlink://hwmeeting/login?action=feedback");
        }
    }

    /**
     * Builds the static join point that describes onClick, for the makeJP call made on each click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NetworkDetectionActivity.java", NetworkDetectionActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.activity.NetworkDetectionActivity", "android.view.View", "v", "",
                "void"), 292);
    }

    @Override
    public void destroy() {
        // Cancels any running detection and stops the animation first. It then saves the state and
        // both results into the intent extras, which getInitData reads back.
        NetworkDetectionApiImpl.getInstance(Utils.getApp()).cancelDetecting();
        FrameAnimationUtils.stop();
        getIntent().putExtra("curStatus", curStatus);
        getIntent().putExtra("internetDetectionResult", internetDetectionResult);
        getIntent().putExtra("serverDetectionResult", serverDetectionResult);
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onDestroy();
        }
    }

    /**
     * Clears the old results so that a failed run shows as abnormal instead of showing stale
     * values. Both callbacks set COMPLETE and redraw, but only onSuccess stores the two results
     * from the result set.
     */
    private void startDetecting() {
        internetDetectionResult = null;
        serverDetectionResult = null;
        NetworkDetectionApiImpl.getInstance(Utils.getApp()).startDetecting(entrance, confId,
            new HwmCallback<NetworkDetectionApiImpl.NetworkDetectionResultSet>() {
                @Override
                public void onSuccess(NetworkDetectionApiImpl.NetworkDetectionResultSet networkDetectionResultSet) {
                    curStatus = NetworkDetectionStatus.COMPLETE;
                    internetDetectionResult = networkDetectionResultSet.getInternetDetectionResult();
                    serverDetectionResult = networkDetectionResultSet.getServerDetectionResult();
                    completeStatusInitData();
                }

                @Override
                public void onFailed(int retCode, String desc) {
                    curStatus = NetworkDetectionStatus.COMPLETE;
                    completeStatusInitData();
                }
            });
    }

    protected void onBackClicked() {
        finish();
    }

    /**
     * Idle state: shows the start image, stops any animation and gives the button the detect_start
     * id that onClickBody accepts.
     */
    private void startStatusInitData() {
        detectingContainer.setVisibility(View.VISIBLE);
        detectionCompleteContainer.setVisibility(View.GONE);

        detectionText.setText(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check));

        detectingText.setVisibility(View.VISIBLE);
        detectingText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_click_detect);
        networkAnim.setImageResource(R.drawable.hwmconf_network_detection_start);
        FrameAnimationUtils.stop();

        detectionCtrlBtn.setEnabled(true);
        detectionCtrlBtn.setText(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_start_detecting));
        detectionCtrlBtn.setId(R.id.hwmconf_networkdetection_detect_start);
    }

    /**
     * Running state: animates only when frameList holds frames and the image view exists, and
     * disables the button while the run is shown.
     */
    private void detectingStatusInitData() {
        detectingContainer.setVisibility(View.VISIBLE);
        detectionCompleteContainer.setVisibility(View.GONE);

        detectionText.setText(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_detecting));

        detectingText.setVisibility(View.VISIBLE);
        detectingText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_checking_network_environment);
        if (frameList != null && !frameList.isEmpty() && null != networkAnim) {
            FrameAnimationUtils.animateRawManually(frameList, networkAnim);
        }

        detectionCtrlBtn.setEnabled(false);
        detectionCtrlBtn.setText(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check));
    }

    /**
     * Draws each result row and the overall verdict. The connection row reflects only whether the
     * device's network type is something other than NETWORK_NO. The address and server rows use
     * the detection results, and a missing result counts as abnormal.
     */
    private void completeStatusInitData() {
        NetworkType networkType = NetworkUtils.getNetworkType(this);
        showDetectionResult(internetConnectionDetail, internetConnectionStatus,
            networkType != NetworkType.NETWORK_NO);
        showDetectionResult(internetConnAddrDetail, internetConnAddrStatus,
            internetDetectionResult != null && isResultNormal(internetDetectionResult.result));
        if (null != serverDetectionResult) {
            showDetectionResult(serverConnDetail, serverConnStatus,
                isResultNormal(serverDetectionResult.result));
            int color = getResources().getColor(isResultNormal(serverDetectionResult.result)
                ? R.color.hwmconf_audio_time_color : R.color.hwmconf_color_normal_seven);
            // An averageDelay of exactly 1000 is shown as "--". Any other value is shown as the
            // number followed by " ms", so 35 becomes "35 ms".
            timeConsumingStatus.setText(serverDetectionResult.averageDelay == 1000 ? "--"
                : serverDetectionResult.averageDelay + " ms");
            timeConsumingStatus.setTextColor(color);
        } else {
            showDetectionResult(serverConnDetail, serverConnStatus, false);
            timeConsumingStatus.setText("--");
            timeConsumingStatus.setTextColor(
                getResources().getColor(R.color.hwmconf_color_normal_seven));
        }

        detectingContainer.setVisibility(View.GONE);
        FrameAnimationUtils.stop();
        detectionCompleteContainer.setVisibility(View.VISIBLE);

        if (isNetworkAllGood()) {
            detectionComplete.setImageResource(R.drawable.hwmconf_network_detection_succeed);
            statusText.setText(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_status_normal));
        } else {
            detectionComplete.setImageResource(R.drawable.hwmconf_network_detection_fail);
            statusText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_network_status_abnormal);
        }

        detectionCtrlBtn.setEnabled(true);
        detectionCtrlBtn.setText(Utils.getResContext()
            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_detect_again));
        // Gives the button the detect_restart id so that onClickBody treats the next click as a
        // new run.
        detectionCtrlBtn.setId(R.id.hwmconf_networkdetection_detect_restart);
    }

    /**
     * A normal row hides its detail view and shows the normal label in one color. An abnormal row
     * shows the detail view and the abnormal label in the other color.
     */
    private void showDetectionResult(View detailView, TextView statusView, boolean result) {
        detailView.setVisibility(result ? View.GONE : View.VISIBLE);
        statusView.setText(
            result ? com.huawei.cloudlink.permission.R.string.hwmconf_network_normal
                : com.huawei.cloudlink.permission.R.string.hwmconf_net_abnormal);
        statusView.setTextColor(getResources().getColor(result ? R.color.hwmconf_audio_time_color
            : R.color.hwmconf_color_normal_seven));
    }

    /**
     * True only when the device has a network and both results exist and are normal. It reads the
     * network type again instead of reusing the value read in completeStatusInitData.
     */
    private boolean isNetworkAllGood() {
        return NetworkUtils.getNetworkType(this) != NetworkType.NETWORK_NO
            && internetDetectionResult != null && isResultNormal(internetDetectionResult.result)
            && serverDetectionResult != null && isResultNormal(serverDetectionResult.result);
    }

    /**
     * GOOD, NORMAL and BAD all count as normal here. Any other value, including null, does not.
     */
    private boolean isResultNormal(UtilsNetDetectQos result) {
        return result == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_GOOD
            || result == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_NORMAL
            || result == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_BAD;
    }
}
