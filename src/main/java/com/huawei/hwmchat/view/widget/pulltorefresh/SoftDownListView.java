/*
 * A ListView that fires a load callback when the user drags down while the top row is showing, and
 * a footer-load callback when the last row comes into view. onTouchEvent records the vertical
 * delta of each move step. Both onTouchEvent and onScrollStateChanged then call loadMoreData,
 * which starts a load only when isLoadMoreEnable's conditions all hold. The header's visible
 * height is animated by a Scroller that computeScroll steps frame by frame. Loads stay flagged as
 * pending until the caller calls stopLoadMore or stopFooterload. Large height changes, measured
 * against the first laid-out height, are posted to an optional size listener.
 */
package com.huawei.hwmchat.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.huawei.hwmmobileconfui.R;

public class SoftDownListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLLBACK_HEADER = 0;

    private static final int HIDE_DURATION = 400;

    private static final float PRECISION = 0.001f;

    private SoftDownListViewHeader mHeaderView;

    /**
     * -1 means no last position has been recorded yet; onTouchEvent tests for it with a float
     * tolerance.
     */
    private float mLastY = -1;

    private Scroller mScroller; // used for scroll back

    private boolean mEnablePullLoad;

    private OnXScrollListener mScrollListener;

    private IXListViewListener mListViewListener;

    private ViewGroup mHeaderViewContent;

    private int mHeaderViewHeight;

    private int mScrollBack;

    private boolean mPullLoading;

    /**
     * Signed vertical distance of the latest ACTION_MOVE step, positive when the finger moves
     * down. loadMoreData resets it to 0 so that a stale delta cannot start a second load from
     * onScrollStateChanged.
     */
    private float mTouchDisdance;

    private int mTouchSlop;

    private Context context;

    private SoftFooter mSoftFooter;

    private boolean mIsFooterReady;

    private boolean mEnableFooterLoad;

    private boolean isFooterLoading;

    private int mTotalItemCount;

    private FooterLoadListener mFooterLoadListener;

    public SoftDownListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public SoftDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public SoftDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        this.context = context;

        mScroller = new Scroller(context, new DecelerateInterpolator());

        setOnScrollListener(this);

        mHeaderView = new SoftDownListViewHeader(context);

        mHeaderViewContent = (ViewGroup) mHeaderView.findViewById(R.id.softdown_listview_header_content);

        addHeaderView(mHeaderView);

        // The header's content height is only known after layout, so it is read once here and the
        // listener is removed. Until then mHeaderViewHeight stays 0, which updateHeaderHeight
        // replaces with a 25 dp fallback.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        ViewConfiguration configuration = ViewConfiguration.get(context);

        mTouchSlop = configuration.getScaledTouchSlop();

        mSoftFooter = new SoftFooter(context);

        mIsFooterReady = false;

        isFooterLoading = false;

        mEnableFooterLoad = false;
    }

    public void savePullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setFooterLoadEnable(boolean enable) {
        mEnableFooterLoad = enable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter call and stays hidden until
        // updateFooterView shows it.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mSoftFooter);
            mSoftFooter.hide();
        }

        super.setAdapter(adapter);
    }

    public void turnPullLoadingFlagToFalse() {
        mPullLoading = false;
    }

    public void stopLoadMore() {
        // Does nothing unless a load is pending, so extra calls are harmless.
        if (mPullLoading) {
            mPullLoading = false;
            resetHeaderHeight();
        }
    }

    public void stopFooterload() {
        if (isFooterLoading) {
            isFooterLoading = false;
            mSoftFooter.hide();
        }
    }

    public void updateHeaderHeight() {
        if (mHeaderViewHeight == 0) {
            mHeaderViewHeight = dip2px(context, 25);
        }
        // Shows the header at its full content height, then selects position 0, which is the
        // header row itself.
        mHeaderView.setVisibleHeight(mHeaderViewHeight);
        setSelection(SCROLLBACK_HEADER);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }

        // A pending load keeps a header that is at or below its content height; only a taller
        // header is shrunk back to that height. With no load pending the header collapses to 0.
        // Example: visible 120, content 80, loading gives a scroll from 120 by -40 over 400 ms.
        if (mPullLoading && height <= mHeaderViewHeight) {
            return;
        }

        int finalHeight = 0;

        if (mPullLoading && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }

        // computeScroll checks this value to know that the scroller is driving the header.
        mScrollBack = SCROLLBACK_HEADER;

        mScroller.startScroll(0, height, 0, finalHeight - height,
                HIDE_DURATION);

        invalidate();
    }

    private void startLoadMore() {
        mPullLoading = true;
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no ACTION_DOWN set mLastY, the current raw Y seeds it so the first move gives a delta
        // of 0 rather than a jump from -1.
        if (Math.abs(mLastY + 1.0f) < PRECISION) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used so the list's own scrolling does not change the
                // measured delta.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                mTouchDisdance = deltaY;
                if (mEnablePullLoad) {
                    loadMoreData();
                }

                break;

            default:
                break;
        }

        // Every event still reaches ListView, so normal scrolling is unaffected.
        return super.onTouchEvent(ev);
    }

    private void loadFooterData() {
        if (mFooterLoadListener != null) {
            mFooterLoadListener.onFooterLoadMore();
        }
    }

    public void updateFooterView() {
        isFooterLoading = true;
        mSoftFooter.show();
        // mTotalItemCount is the total from the last onScroll, which counts header and footer
        // rows.
        setSelection(mTotalItemCount);
    }

    public void setFooterLoadListener(FooterLoadListener listener) {
        mFooterLoadListener = listener;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // On each frame the header height follows the scroller's current Y, and another redraw
            // is requested until the animation finishes.
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnXScrollListener(OnXScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mEnablePullLoad) {
            loadMoreData();
        }

        if (mScrollListener != null) {
            mScrollListener.onXScrollStateChanged(view, scrollState);
        }

        // The last visible position equals the final index of all rows, footer included. Only
        // updateFooterView sets isFooterLoading, so loadFooterData fires on every state change at
        // the bottom until the caller calls it.
        if (mEnableFooterLoad && getLastVisiblePosition() == mTotalItemCount - 1) {
            if (!isFooterLoading) {
                loadFooterData();
            }
        }
    }

    private void loadMoreData() {
        if (isLoadMoreEnable()) {
            startLoadMore();
            mTouchDisdance = 0;
            // Starting the load and clearing the delta come first. The header state is then set to
            // 2.
            mHeaderView.setState(2);
        }
    }

    private boolean isLoadMoreEnable() {
        // Example: a touch slop of 24 px gives an 8 px threshold. A 10 px downward move with the
        // first row visible, the header collapsed and no load pending passes.
        return getFirstVisiblePosition() == 0 && mTouchDisdance >= mTouchSlop / 3.0f
                && mHeaderView.getVisibleHeight() == 0 && !mPullLoading;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            // Header rows are subtracted so the listener sees adapter positions, clamped at 0
            // while the header itself is first.
            firstVisibleItem = Math.max(0, firstVisibleItem - getHeaderViewsCount());

            mScrollListener.onXScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        mTotalItemCount = totalItemCount;
    }

    /**
     * Height from the first layout (oldh 0), used as the baseline for later comparisons.
     */
    private int defaultHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (oldh == 0) {
            defaultHeight = h;
            return;
        }

        int diff;
        // If the old or new height equals the baseline, the two are compared directly; otherwise
        // the baseline is compared to the new height. Example: baseline 1800 shrinking to 1200
        // gives 600. A later 1200 to 1150 gives 650, and both are reported.
        if (defaultHeight == oldh || defaultHeight == h) {
            diff = oldh - h;
        } else {
            diff = defaultHeight - h;
        }

        // Changes under 165 px are ignored.
        if (Math.abs(diff) < 165) {
            return;
        }

        handleSizeChange();
    }

    public void saveXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public int headerViewHeight() {
        return mHeaderViewHeight;
    }

    public interface IXListViewListener {
        void onLoadMore();
    }

    public interface FooterLoadListener {
        void onFooterLoadMore();
    }

    public interface OnXScrollListener {
        void onXScrollStateChanged(AbsListView view, int scrollState);

        void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    void handleSizeChange() {
        // The callback is posted to run later on the view's thread, and the listener is read only
        // when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (onSizeChangeListener != null) {
                    onSizeChangeListener.onSizeChange();
                }
            }
        });
    }

    OnSizeChangeListener onSizeChangeListener;

    public interface OnSizeChangeListener {
        void onSizeChange();
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 25 dp at density 3.0 gives 75.5, truncated to 75.
        return (int) (dipValue * scale + 0.5f);
    }
}
