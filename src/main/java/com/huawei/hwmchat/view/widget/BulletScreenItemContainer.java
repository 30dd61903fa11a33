/*
 * Shows chat messages as a stack of BulletScreenItemView rows anchored to the bottom of an
 * inflated inner container, and buffers unread messages to show later. createBulletScreenView adds
 * one row live, at most one per 200 ms. After layout it pushes the older rows up by the new row's
 * height, then fades the new row in. setUnReadMessageList only queues messages, and
 * showBulletScreenView turns the whole queue into rows in one pass. Both lists are capped at
 * MAX_ITEM, dropping the oldest first. Hiding the container through
 * setBulletScreenContainerShow(false) discards every shown row and every queued message.
 */
package com.huawei.hwmchat.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class BulletScreenItemContainer extends RelativeLayout {
    /**
     * Time of the last accepted live message in epoch milliseconds, used by
     * createBulletScreenView's 200 ms throttle.
     */
    private long lastTimeStamp = 0L;
    /**
     * Rows in the order they were created, oldest at index 0 and newest last; the post-layout
     * animations index into it from the end.
     */
    private List<BulletScreenItemView> bulletScreenViewList = new ArrayList<>();
    /**
     * Messages queued by setUnReadMessageList and consumed by showBulletScreenView.
     */
    private List<ChatItemModel> chatItemList = new ArrayList<>();
    private static final int MAX_ITEM = 10;
    private RelativeLayout mBulletScreenContainer;
    private ObjectAnimator objectAnimator = null;

    public BulletScreenItemContainer(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenItemContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenItemContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BulletScreenItemContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates without attaching, then adds the result, so the layout's root becomes a child of
     * this view. The inner container starts GONE when bullet screens are disabled in ConfUIConfig.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hwmconf_bullet_screen_container_layout, this, false);
        addView(view);
        mBulletScreenContainer = (RelativeLayout) findViewById(R.id.bullet_screen_container);
        mBulletScreenContainer
                .setVisibility(ConfUIConfig.getInstance().isShowBulletScreen() ? VISIBLE : GONE);
    }

    /**
     * 清理引用关系
     */
    public void clearSource() {
        // Cancels any pending fade-in so the animator does not outlive the view.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    /**
     * Keeps only the newest MAX_ITEM messages; for example, the 11th add removes the message
     * queued first.
     */
    public void setUnReadMessageList(ChatItemModel chatItemModel) {
        if (chatItemList != null) {
            chatItemList.add(chatItemModel);
            if (chatItemList.size() > MAX_ITEM) {
                chatItemList.remove(0);
            }
        }
    }

    /**
     * Does nothing when bullet screens are disabled in ConfUIConfig.
     */
    public void createBulletScreenView(ChatItemModel chatItemModel) {
        if (!ConfUIConfig.getInstance().isShowBulletScreen()) {
            return;
        }
        long curTimeStamp = System.currentTimeMillis();
        // Drops a message that arrives under 200 ms after the last accepted one: with last=1000,
        // 1150 is dropped and 1250 is shown. A dropped message is not queued. If the clock goes
        // backwards (cur <= last), the message passes and resets the timestamp.
        if (curTimeStamp - lastTimeStamp < 200 && curTimeStamp > lastTimeStamp) {
            return;
        } else {
            lastTimeStamp = curTimeStamp;
        }
        // The row is added before layout, so the posted runnable below can read its measured
        // height.
        createBulletScreenItem(chatItemModel);
        if (mBulletScreenContainer == null || bulletScreenViewList == null) {
            return;
        }
        // Posting defers the animation until after the new row is laid out, when getHeight()
        // returns its real height.
        mBulletScreenContainer.post(new Runnable() {
            @Override
            public void run() {
                if (bulletScreenViewList.size() > 1) {
                    for (int i = 0; i < bulletScreenViewList.size() - 1; i++) {
                        // Every older row moves up by the newest row's height over 200 ms. Moves
                        // add to earlier ones, so the rows keep stacking upward.
                        bulletScreenViewList.get(i).animate().translationYBy(-bulletScreenViewList.get(bulletScreenViewList.size() - 1).getHeight()).setDuration(200).start();
                    }
                }
                // The newest row was created at alpha 0; it fades in over 100 ms after a 200 ms
                // delay, so it appears once the older rows have moved out of its way.
                objectAnimator = ObjectAnimator.ofFloat(bulletScreenViewList.get(bulletScreenViewList.size() - 1), "alpha", 0.0f, 1.0f);
                objectAnimator.setStartDelay(200);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }
        });

    }

    /**
     * Creates a row at alpha 0, aligned to the container's bottom edge. Each new row therefore
     * sits at the bottom, and only the translations move older rows upward.
     */
    private void createBulletScreenItem(ChatItemModel chatItemModel) {
        BulletScreenItemView bulletScreenView = new BulletScreenItemView(getContext());
        bulletScreenView.setmBulletScreenTxt(chatItemModel);
        bulletScreenView.setAlpha(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (bulletScreenViewList == null || mBulletScreenContainer == null) {
            return;
        }
        bulletScreenViewList.add(bulletScreenView);
        mBulletScreenContainer.addView(bulletScreenView, params);
        // Past MAX_ITEM rows, removes the oldest list entry together with the container's first
        // child.
        if (bulletScreenViewList.size() > MAX_ITEM) {
            bulletScreenViewList.remove(0).clearAnimation();
            mBulletScreenContainer.removeViewAt(0);
        }
    }

    public void setBulletScreenContainerShow(boolean isShow) {
        if (mBulletScreenContainer == null || bulletScreenViewList == null || chatItemList == null) {
            return;
        }
        if (isShow) {
            mBulletScreenContainer.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the container's layout space while hidden. All rows and queued
            // messages are discarded, so nothing reappears when the container is shown again.
            mBulletScreenContainer.setVisibility(INVISIBLE);
            mBulletScreenContainer.removeAllViews();
            bulletScreenViewList.clear();
            chatItemList.clear();
        }
    }

    /**
     * Rebuilds rows from the queued messages in arrival order and empties the queue. It then lays
     * them out at once instead of one at a time.
     */
    public void showBulletScreenView() {
        if (bulletScreenViewList == null || chatItemList == null || mBulletScreenContainer == null) {
            return;
        }
        bulletScreenViewList.clear();
        for (int i = 0; i < chatItemList.size(); i++) {
            createBulletScreenItem(chatItemList.get(i));
        }
        chatItemList.clear();
        mBulletScreenContainer.post(new Runnable() {
            @Override
            public void run() {
                int moveDistance = 0;
                for (int i = 0; i < bulletScreenViewList.size(); i++) {
                    for (int j = 0; j < i; j++) {
                        // Distance for the i-th newest row is the sum of the heights of the i rows
                        // below it plus 2 px per row. For example, with 40 px rows, i=0 stays put,
                        // i=1 moves 42 and i=2 moves 84.
                        moveDistance = moveDistance + bulletScreenViewList
                                .get(bulletScreenViewList.size() - 1 - j).getHeight() + 2;
                    }
                    // Each row moves into place and fades in at the same time. moveDistance is
                    // reset afterwards because the sum is rebuilt for every row.
                    bulletScreenViewList.get(bulletScreenViewList.size() - 1 - i).animate()
                            .translationYBy(-moveDistance).start();
                    bulletScreenViewList.get(bulletScreenViewList.size() - 1 - i).animate()
                            .alpha(1.0f).start();
                    moveDistance = 0;
                }
            }
        });
    }
}
