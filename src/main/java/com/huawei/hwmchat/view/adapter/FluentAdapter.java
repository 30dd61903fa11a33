package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.hwmchat.util.InvokeUtil;
import com.huawei.hwmlogger.HCLog;

public abstract class FluentAdapter extends SingleUpdateAdapter {

    private static final String TAG = FluentAdapter.class.getSimpleName();

    /**
     * the listview
     */
    protected ListView mListView;

    /**
     * the attached listview's original listener
     */
    private AbsListView.OnScrollListener childScrollListener;

    /**
     * the buffered flag of {@link #notifyDataSetChanged()}, update it when data changed and is scrolling
     */
    private boolean needNotifyDataSetChanged = false;

    /**
     * first visible item reported by the last scroll callback
     */
    private int mFirstVisibleItem = 0;

    /**
     * scroll state, be one of {
     * {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_IDLE},
     * {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_TOUCH_SCROLL} or
     * {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_FLING}
     * }
     */
    private int lastScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * attach a listview, must do this first if you use this class
     */
    public void setListView(ListView listView) {
        mListView = listView;
        // Drop any buffered refresh from a previously attached list so it is not replayed on this
        // one.
        needNotifyDataSetChanged = false;
        addOnScrollListener();
    }

    /**
     * attach the scroll listener, keeping the listview's original one as child listener
     */
    private void addOnScrollListener() {
        if (mListView == null) {
            return;
        }

        // Reset first so a listener taken from an earlier list is never forwarded to.
        childScrollListener = null;
        // The list's current listener is read reflectively before it is replaced, so it keeps
        // receiving callbacks through OnFluentScrollListener. If the lookup yields no listener,
        // nothing is forwarded.
        Object obj = InvokeUtil.getField(mListView, "mOnScrollListener");
        if (obj instanceof AbsListView.OnScrollListener) {
            childScrollListener = (AbsListView.OnScrollListener) obj;
        }
        mListView.setOnScrollListener(new OnFluentScrollListener());
    }

    /**
     * Return the scroll state is idle
     */
    public boolean isScrollIdle() {
        return OnScrollListener.SCROLL_STATE_IDLE == lastScrollState;
    }

    /**
     * Return the scroll state is active, user touch scroll
     */
    public boolean isScrollTouch() {
        return OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == lastScrollState;
    }

    /**
     * Return the scroll state is inactIve, user fling scroll
     */
    public boolean isScrollFling() {
        return OnScrollListener.SCROLL_STATE_FLING == lastScrollState;
    }

    /**
     * sometime at the top, due to the difference of touch event and scroll event will cause this phenomenon
     */
    private boolean isStateException() {
        // At item 0 a touch state can linger after scrolling has stopped, so this combination is
        // treated as not really scrolling.
        return 0 == mFirstVisibleItem && isScrollTouch();
    }

    /**
     * override me
     * when scroll state became idle, will trigger this
     */
    public void onScrollStateChange() {
        if (!isScrollIdle()) {
            return;
        }
        onLoadForEach();
    }

    /**
     * on load for every view at available position
     */
    private void onLoadForEach() {
        if (mListView == null) {
            return;
        }

        int first = mListView.getFirstVisiblePosition();
        int headerViews = mListView.getHeaderViewsCount();
        int datasetCount = getCount();
        // Child index i maps to adapter position first + i. Example: first 0, 2 headers, i 3 gives
        // position 3 and data index 1.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            int position = first + i;
            if (position < headerViews) {
                continue;
            }

            // Positions from here on are footers or past the data, so the loop ends.
            if (datasetCount <= position) {
                return;
            }
            onLoadForView(view, position - headerViews);

            // onLoadForView may take time; stop as soon as scrolling resumes.
            if (!isScrollIdle()) {
                return;
            }
        }
    }

    /**
     * override me, called for each visible item view when scrolling became idle
     * @param view the item view
     * @param position the position in the data, without header views
     */
    public void onLoadForView(View view, int position) {
        HCLog.d(TAG, " onLoadForView ");
    }

    /**
     * force notify the data without consider scroll state
     */
    public void forceNotifyDataSetChanged() {
        // Notifies immediately and leaves the buffered flag as it is.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter is always notified at the end. While scrolling, the flag may also be set so
        // that a second notify follows once scrolling goes idle.
        if (null == mListView || isScrollIdle()) {
            needNotifyDataSetChanged = false;
        } else {
            ListAdapter listAdapter = mListView.getAdapter();
            if (listAdapter == null) {
                needNotifyDataSetChanged = false;
                super.notifyDataSetChanged();
                return;
            }

            // List and adapter counts differ, so the notify below already brings them in line and
            // no replay is needed.
            if (mListView.getCount() != listAdapter.getCount()) {
                needNotifyDataSetChanged = false;
            } else if (isStateException()) {
                // Force idle so the stale touch state does not block later loading.
                lastScrollState = OnScrollListener.SCROLL_STATE_IDLE;
                needNotifyDataSetChanged = false;
            } else {
                needNotifyDataSetChanged = true;
            }
        }
        super.notifyDataSetChanged();
    }

    public void updateSingle(int indexInData) {
        updateSingle(mListView, indexInData);
    }

    private class OnFluentScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Store the state first: onScrollStateChange and the replay check below both read it.
            lastScrollState = scrollState;
            onScrollStateChange();

            if (childScrollListener != null) {
                childScrollListener.onScrollStateChanged(view, scrollState);
            }

            // Replay the notify buffered during scrolling, after the original listener has seen
            // the idle state.
            if (needNotifyDataSetChanged && isScrollIdle()) {
                needNotifyDataSetChanged = false;
                FluentAdapter.super.notifyDataSetChanged();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisibleItem = firstVisibleItem;
            if (childScrollListener != null) {
                childScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * at bottom position
     */
    public boolean isLocatedAtBottom() {
        if (mListView == null) {
            return false;
        }

        int hc = mListView.getHeaderViewsCount();
        int fc = mListView.getFooterViewsCount();
        int lastVisible = mListView.getLastVisiblePosition();
        // Example: count 12, 1 header, 1 footer, last visible 10 gives 12 <= 12, so this is at the
        // bottom.
        int last = lastVisible + hc + fc;
        return (mListView.getCount() <= last);
    }

    /**
     * at top position
     */
    public boolean isLocatedAtTop() {
        if (mListView == null) {
            return false;
        }
        int first = mListView.getFirstVisiblePosition();
        return 0 == first;
    }

    private int getChildCount() {
        return mListView == null ? 0 : mListView.getChildCount();
    }

    private View getChildAt(int index) {
        return mListView == null ? null : mListView.getChildAt(index);
    }

    public int getPositionForView(View view) {
        if (mListView == null) {
            return AdapterView.INVALID_POSITION;
        }
        return mListView.getPositionForView(view);
    }
}
