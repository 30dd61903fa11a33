/*
 * A bottom-of-screen tip bar for a conference screen that shows one message at a time, with an
 * optional icon and action button whose look depends on the tip's level. checkBottomTipsParams
 * decides whether a new tip replaces the current one, using bottomTipsCurrentLevel as shared
 * state, and styles the bar for the accepted level. showAnimation and hideAnimation fade the bar
 * in and out; some levels auto-hide after two seconds, and a stored hand-up tip is restored after
 * a broadcast tip. Clicks on the bar or its button pass through the UiHook click aspect and then
 * reach the Listener.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomTips extends LinearLayout implements View.OnClickListener {

    /**
     * Tappable tip area; clicks on it reach Listener.onClickBottomTips.
     */
    private View mBottomTipsView;

    /**
     * Wrapper whose background, minimum height and bottom margin change per level and toolbar
     * state.
     */
    private LinearLayout mBottomTipsLayout;

    private ImageView mBottomTipsImg;

    private TextView mBottomTipsTv;

    private TextView mBottomTipsButtonTextView;

    private Listener mTipsListener;

    /**
     * Text of the tip last accepted, or empty when no tip is held; updateBottomTipsLayout checks
     * it.
     */
    private String bottomTipsString;

    private static final String TAG = BottomTips.class.getSimpleName();

    /**
     * Static signature of onClick, built once in the static initializer before any click can be
     * handled.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    /**
     * Level of the tip on display; a lower level cannot replace it, and it falls back to
     * INIT_POP_LEVEL when the tip is cleared or hidden.
     */
    private int bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;

    /**
     * Set when a non-empty hand-up tip arrives and cleared when a fade-out finishes; hideAnimation
     * uses it to restore that tip after a broadcast tip.
     */
    private boolean isHandUp = false;

    /**
     * Text and width of the last hand-up request, replayed by hideAnimation.
     */
    private String handUpTips = "";

    private int handUpMaxWidth;

    public BottomTips(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomTips(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added by hand, so the child is added exactly
        // once.
        View contextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_tips_layout, this, false);
        addView(contextView);
        mBottomTipsLayout = (LinearLayout) findViewById(R.id.conf_tips_wrapper);
        mBottomTipsView = findViewById(R.id.conf_tips_view);
        mBottomTipsImg = (ImageView) mBottomTipsLayout.findViewById(R.id.conf_tips_img);
        mBottomTipsTv = (TextView) mBottomTipsLayout.findViewById(R.id.conf_tips_text);
        mBottomTipsButtonTextView = (TextView) mBottomTipsLayout.findViewById(R.id.conf_tips_button);
        // Both the tip area and the button report to this view's onClick, which tells them apart
        // by id.
        if (null != mBottomTipsButtonTextView) {
            mBottomTipsButtonTextView.setOnClickListener(this);
        }
        if (null != mBottomTipsView) {
            mBottomTipsView.setOnClickListener(this);
        }
    }

    public void setListener(Listener listener) {
        mTipsListener = listener;
    }

    private void setBottomTipsClickable(boolean isClickable) {
        if (null != mBottomTipsView) {
            mBottomTipsView.setClickable(isClickable);
        }
    }

    /**
     * Applies the common per-level style; it always hides the button, so setBottomTipsButtonParams
     * must come after it. minHeightDp is turned into pixels here, while
     * TextView.setTextSize(float) reads textSizeDp as scaled pixels.
     */
    public void setBottomTipsParam(boolean isSingleLine,
                                   boolean isClickable,
                                   int minHeightDp,
                                   int textSizeDp,
                                   @DrawableRes int backgroundResourceId) {
        setSingleLine(isSingleLine);
        setBottomTipsClickable(isClickable);
        setBottomButtonVisibility(false);
        setBottomLayoutMinHeight(DensityUtil.dp2px(minHeightDp));
        setBottomTextSize(textSizeDp);
        setBottomBackground(backgroundResourceId);
    }

    public void setBottomTipsButtonParams(String text) {
        setBottomButtonText(text);
        setBottomButtonVisibility(true);
    }

    private void setBottomTextSize(float size) {
        if (mBottomTipsTv != null) {
            mBottomTipsTv.setTextSize(size);
        }
    }

    private void setBottomBackground(@DrawableRes int background) {
        if (mBottomTipsLayout != null) {
            mBottomTipsLayout.setBackgroundResource(background);
        }
    }

    private void setBottomButtonVisibility(boolean isVisibility) {
        if (isVisibility) {
            mBottomTipsButtonTextView.setVisibility(View.VISIBLE);
        } else {
            mBottomTipsButtonTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the request is accepted or is an empty initial-level reset, and false when
     * it is ignored. For example, if a higher level is on display, a lower-level request returns
     * false and changes nothing, and an empty string with any level other than the current one is
     * refused as well. An empty string with the current level passes: the bar is styled for that
     * level and the held tip is cleared.
     */
    public boolean checkBottomTipsParams(String tipsString, int tipsLevel, int maxWidth) {
        // The hand-up request is stored before the checks below, so it is kept even if it is
        // refused now, and a later hideAnimation can replay it.
        if ((Constants.ConfBottomTipLevel.HAND_UP_LEVEL == tipsLevel) && !TextUtils.isEmpty(tipsString)) {
            isHandUp = true;
            handUpTips = tipsString;
            handUpMaxWidth = maxWidth;
        }
        // Clearing back to the initial level always succeeds and only resets state; the view is
        // not touched.
        if (TextUtils.isEmpty(tipsString) && Constants.ConfBottomTipLevel.INIT_POP_LEVEL == tipsLevel) {
            bottomTipsString = "";
            bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;
            return true;
        }

        if ((TextUtils.isEmpty(tipsString) && tipsLevel != bottomTipsCurrentLevel) ||
                tipsLevel < bottomTipsCurrentLevel) {
            return false;
        }

        // Styling runs even for an accepted empty string, but only a non-empty string updates the
        // text.
        processBottomTipsImg(tipsLevel);
        if (TextUtils.isEmpty(tipsString)) {
            bottomTipsString = "";
            bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;
        } else {
            bottomTipsString = tipsString;
            bottomTipsCurrentLevel = tipsLevel;
            setBottomTipsText(tipsString, maxWidth);
        }
        return true;
    }

    /**
     * Sets the icon, line mode, clickability, height, text size, background and button for one
     * level; a level not matched here keeps the previous styling.
     */
    private void processBottomTipsImg(int tipsLevel) {
        if (Constants.ConfBottomTipLevel.HAND_UP_LEVEL == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_hand_up);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, true, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL == tipsLevel) {
            mBottomTipsImg.setVisibility(View.GONE);
            setBottomTipsParam(false, false, 38, 14, R.drawable.hwmconf_howing_tips_bg);
            String resumeText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_howling_unmute);
            setBottomTipsButtonParams(resumeText);
        } else if (1 == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_speaker);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.RECALL_LEVEL == tipsLevel) {
            mBottomTipsImg.setVisibility(View.GONE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_broadcast);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_broadcast_cancel);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_roll_call);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE == tipsLevel) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_roll_call_cancel);
            mBottomTipsImg.setVisibility(View.VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        }
    }

    /**
     * Fades the whole view from transparent to opaque over 250 ms; fill-after keeps it opaque once
     * the fade ends.
     */
    public void showAnimation(int tipsLevel) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        setVisibility(View.VISIBLE);
        setAnimation(alphaAnimation);
        startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The two-second wait starts only when the fade-in ends, so the tip stays fully
            // visible for about 2.25 s in all.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Broadcast and roll call tips hide themselves after two seconds
                if ((tipsLevel == Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL)
                        || (tipsLevel == Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL)
                        || (tipsLevel == Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE)
                        || (tipsLevel == Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE)) {
                    // The delay runs on the sub-thread scheduler and the result is observed on the
                    // main thread, because hideAnimation touches views. Errors are only logged.
                    Observable.just(1).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                            .delay(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    hideAnimation(tipsLevel);
                                }
                            }, throwable -> {HCLog.e(TAG, "" + throwable.toString()); });

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Called with the level of the tip being hidden; only the broadcast level combined with a
     * raised hand takes the restore path.
     */
    public void hideAnimation(int tipsLevel) {
        // While a hand is raised, the hand-up tip is restored instead of hiding
        if (tipsLevel == Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL && isHandUp) {
            // Resetting first means the replayed hand-up request is compared against the initial
            // level instead of the broadcast level still on display. The bar is not faded out on
            // this path.
            bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;
            Observable.just(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            checkBottomTipsParams(handUpTips,
                                    Constants.ConfBottomTipLevel.HAND_UP_LEVEL, handUpMaxWidth);
                        }
                    }, throwable -> { HCLog.e(TAG, "" + throwable.toString()); });
            return;
        }
        // A 200 ms fade-out; the level is reset and the view removed from layout only when it
        // finishes.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        setAnimation(alphaAnimation);
        startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;
                // Clearing the hand-up flag here means a later broadcast tip will not bring back
                // the old hand-up text.
                isHandUp = false;
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setSingleLine(boolean single) {
        if (mBottomTipsTv != null) {
            mBottomTipsTv.setSingleLine(single);
        }
    }

    /**
     * A maxWidth of zero or less lifts the width limit. The text is set before
     * TextViewUtil.ellipsizeEmoji, which receives both the view and the same text.
     */
    public void setBottomTipsText(String text, int maxWidth) {
        if (mBottomTipsTv != null) {
            if (maxWidth > 0) {
                mBottomTipsTv.setMaxWidth(maxWidth);
            } else {
                mBottomTipsTv.setMaxWidth(Integer.MAX_VALUE);
            }
            mBottomTipsTv.setText(text);
            TextViewUtil.ellipsizeEmoji(mBottomTipsTv, text);
        }
    }

    public void setBottomButtonText(String text) {
        if (null != mBottomTipsButtonTextView) {
            mBottomTipsButtonTextView.setText(text);
        }
    }

    /**
     * With no tip held, only the level is reset and the margin is left alone; otherwise the
     * wrapper's bottom margin uses the toolbar-shown dimension or the other one.
     */
    public void updateBottomTipsLayout(boolean isShowToolbar) {
        if (TextUtils.isEmpty(bottomTipsString)) {
            bottomTipsCurrentLevel = Constants.ConfBottomTipLevel.INIT_POP_LEVEL;
        } else {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)mBottomTipsLayout.getLayoutParams();
            if (isShowToolbar) {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_74);
            } else {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_48);
            }
            mBottomTipsLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The closure state holds the view, the clicked child and the join point in the same order as
     * onClickBody's parameters.
     */
    @Override
    public void onClick(View v) {
        // Clicks are routed through the UiHook click aspect before reaching onClickBody
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        UiHook hook = UiHook.aspectOf();
        Object[] closureState = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new BottomTipsOnClickClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the view passed in; it does nothing when no listener
     * is set. The button click reports the level on display, so the listener can tell which tip's
     * action was pressed.
     */
    static final void onClickBody(BottomTips bottomTips, View v, JoinPoint point) {
        if (null == bottomTips.mTipsListener) {
            return;
        }
        if (v.getId() == R.id.conf_tips_view) {
            bottomTips.mTipsListener.onClickBottomTips();
        } else if (v.getId() == R.id.conf_tips_button) {
            bottomTips.mTipsListener.onClickBottomButton(bottomTips.bottomTipsCurrentLevel);
        }
    }

    /**
     * Describes onClick as a method execution for the join points built in onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BottomTips.java", BottomTips.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.BottomTips",
                        "android.view.View", "v", "", "void"), 337);
    }

    /**
     * Receives taps on the tip body and on its action button.
     */
    public interface Listener {
        void onClickBottomTips();

        void onClickBottomButton(int tipsLevel);
    }

    /**
     * The argument is already in pixels, converted by setBottomTipsParam.
     */
    private void setBottomLayoutMinHeight(int dp) {
        if (mBottomTipsLayout != null) {
            mBottomTipsLayout.setMinimumHeight(dp);
        }
    }

}
