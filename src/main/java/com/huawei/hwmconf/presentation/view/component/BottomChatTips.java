/*
 * A chat popup layout that shows the sender's name, an optional chairman or panelist label and the
 * message text, then hides itself about five seconds after the latest accepted message.
 * setBottomChatText fills the views, drops calls that come too fast and calls startAnimation,
 * which shows the view only when setBottomChatTipsShow(true) was set, resets the countdown and
 * starts one background thread. That thread counts timeOut down and posts to mHandler, which sets
 * GONE on the thread that built the view. Clicks pass through the UiHook aspect before reaching
 * the Listener, and clearSource stops the countdown thread.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomChatTips extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BottomChatTips.class.getSimpleName();
    private static final int SET_HIDE_ANIMATION = 1;
    private static JoinPoint.StaticPart ajc$tjp_0;
    private RelativeLayout mBottomChatTipsLayout;
    private TextView mBottomChatTipsName;
    private TextView mBottomChatTipsExternal;
    private TextView mBottomChatTipsContent;
    /**
     * 1 while the popup is shown and waiting to be hidden, 0 otherwise; the countdown thread only
     * hides the popup when this is 1.
     */
    private int animationState = 0;
    /**
     * Milliseconds left before hiding; the countdown thread lowers it and startAnimation resets
     * it.
     */
    private int timeOut = 5000;
    private Thread threadAnimation;
    private boolean isShow = false;
    /**
     * Time of the last accepted setBottomChatText call, used to drop repeats within 200 ms.
     */
    private long lastTimeStamp = 0;
    private Listener mTipsListener;

    static {
        ajc$preClinit();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SET_HIDE_ANIMATION) {
                setVisibility(View.GONE);
            }
        }
    };

    private void initAnimation() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Checks before it decrements: with timeOut at 5000, the check first sees a
                // negative value (-200) after 26 sleeps, so the popup hides about 5.2 s after the
                // last reset.
                while (true) {
                    if (timeOut < 0 && animationState == 1) {
                        mHandler.sendEmptyMessage(SET_HIDE_ANIMATION);
                        animationState = 0;
                    }
                    timeOut = timeOut - 200;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        HCLog.e(TAG, "" + e.toString());
                        return;
                    }
                }
            }
        };

        // A thread that already exists is reused, so a countdown that is still running is only
        // extended through timeOut.
        if (threadAnimation == null) {
            threadAnimation = new Thread(runnable);
        }
    }

    public void clearSource() {
        if (threadAnimation != null) {
            // A Thread cannot be restarted, so it is nulled here and initAnimation creates a new
            // one on the next message.
            threadAnimation.interrupt();
            threadAnimation = null;
        }
    }

    private void startAnimation() {
        // If showing is off, animationState stays 0, so the countdown runs but never sends the
        // hide message.
        if (animationState == 0 && isShow) {
            setVisibility(View.VISIBLE);
            animationState = 1;
        }
        timeOut = 5000;
        initAnimation();
        // Only a NEW thread is started, because calling start twice throws
        // IllegalThreadStateException.
        if (!threadAnimation.isInterrupted() && threadAnimation.getState() == Thread.State.NEW) {
            threadAnimation.start();
        }
    }

    public void setBottomChatTipsShow(boolean show) {
        isShow = show;
    }

    public BottomChatTips(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomChatTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomChatTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomChatTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setListener(Listener mTipsListener) {
        this.mTipsListener = mTipsListener;
    }

    private void init(Context context) {
        View contextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_chat_tips_layout, this, false);
        this.addView(contextView);
        mBottomChatTipsLayout = (RelativeLayout)findViewById(R.id.hwmconf_inmeeting_chat_pop);
        mBottomChatTipsName = (TextView) mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_name);
        mBottomChatTipsExternal = (TextView) mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_external);
        mBottomChatTipsContent = (TextView) mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_content);
        mBottomChatTipsLayout.setOnClickListener(this);
        initAnimation();
    }

    public void setBottomChatText(String name, String content, boolean isChairman, boolean isPanelist) {
        mBottomChatTipsExternal.setVisibility(GONE);
        long curTimeStamp = System.currentTimeMillis();
        // Drops calls that come less than 200 ms after the last accepted one, for example
        // last=1000 and cur=1150; cur=1250 is accepted. When the clock moves backwards, cur is not
        // greater than last and the call goes through.
        if (curTimeStamp - lastTimeStamp < 200 && curTimeStamp > lastTimeStamp) {
            return;
        }
        lastTimeStamp = curTimeStamp;

        int descResource = 0;
        // Chairman comes before panelist, so only one label is shown.
        if (isChairman) {
            descResource = com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman;
        } else if (isPanelist) {
            descResource = com.huawei.cloudlink.permission.R.string.hwmconf_webinar_panelist;
        }
        if (descResource != 0) {
            mBottomChatTipsExternal.setVisibility(VISIBLE);
            mBottomChatTipsExternal.setText(Utils.getResContext().getText(descResource));
        }
        // Caps the name at 208 dp, less the label's width from its last layout plus an 8 dp gap
        // whenever a label is shown.
        mBottomChatTipsName.setMaxWidth(DensityUtil.dp2px(208) -
                (isChairman || isPanelist ? mBottomChatTipsExternal.getWidth() + DensityUtil.dp2px(8) : 0));

        if (null != mBottomChatTipsName) {
            mBottomChatTipsName.setText(name);
            TextViewUtil.ellipsizeEmoji(mBottomChatTipsName, name);
        }

        if (null != mBottomChatTipsContent) {
            mBottomChatTipsContent.setText(content);
            TextViewUtil.ellipsizeEmoji(mBottomChatTipsContent, content);
        }
        startAnimation();
    }

    public void updateBottomTipsLayout(boolean isToolBarShow) {
        LayoutParams layoutParams = (LayoutParams) mBottomChatTipsLayout.getLayoutParams();
        // Raises the popup above the toolbar when it is shown and uses the small margin otherwise.
        layoutParams.bottomMargin = isToolBarShow
                ? getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_58)
                : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
        mBottomChatTipsLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Click handling is routed through the UI hook aspect
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // The order must match the casts in BottomChatTips$AjcClosure1.run: the view itself, the
        // clicked view, then the join point.
        Object[] state = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new BottomChatTips$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(BottomChatTips ajc$this, View v, JoinPoint point) {
        // Clicks before setListener is called are ignored.
        if (null == ajc$this.mTipsListener) {
            return;
        }
        int i = v.getId();
        // The click listener is set only on the popup layout, so this id is the only one that
        // reaches the Listener.
        if (i == R.id.hwmconf_inmeeting_chat_pop) {
            ajc$this.mTipsListener.onClickBottomChatTips();
        }
    }

    private static void ajc$preClinit() {
        // Builds the static join point that describes onClick; the static block runs this when the
        // class loads, so ajc$tjp_0 is set before any click.
        Factory factory = new Factory("BottomChatTips.java", BottomChatTips.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.BottomChatTips",
                "android.view.View", "v", "", "void"), 183);
    }

    public interface Listener {
        void onClickBottomChatTips();
    }
}
