/*
 * Refreshes a single ListView row in place instead of redrawing the whole list, and ignores such
 * requests while the owning view is detached. It uses a state object: updateSingle forwards to
 * whichever state onAttachedToWindow or onDetachedToWindow last chose, and a new instance starts
 * in the attached state.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.hwmlogger.HCLog;

public abstract class SingleUpdateAdapter extends BaseAdapter {

    private static final String TAG = SingleUpdateAdapter.class.getSimpleName();

    /**
     * One stateless no-op shared by every adapter; each instance has its own attached state bound
     * to itself.
     */
    private static OnSingleState stateDetach = new OnSingleDetach();
    private OnSingleState stateAttach = new OnSingleAttach(this);

    private OnSingleState stateCurrent ;

    {
        stateCurrent = stateAttach ;
    }

    public void onAttachedToWindow() {
        stateCurrent = stateAttach;
    }

    public void onDetachedToWindow() {
        stateCurrent = stateDetach;
    }

    public void updateSingle(ListView mListView , int indexInData ) {
        stateCurrent.updateSingle( mListView , indexInData );
    }

    private interface OnSingleState {
        void updateSingle(ListView mListView , int indexInData ) ;
    }

    private static class OnSingleAttach implements OnSingleState {

        private BaseAdapter adapter;

        public OnSingleAttach(BaseAdapter adapter) {
            this.adapter = adapter ;
        }

        @Override
        public void updateSingle(ListView mListView , int indexInData ) {
            if (null == mListView) {
                HCLog.e(TAG, " no available ListView ");
                return;
            }

            // Any negative index, such as -1, is rejected.
            if (-1 >= indexInData) {
                HCLog.e(TAG, " no item ");
                return;
            }

            int firstIndex = mListView.getFirstVisiblePosition();
            // Visible positions count header views, so subtracting the header count turns them
            // into data indices.
            firstIndex = firstIndex - mListView.getHeaderViewsCount();
            int lastIndex = mListView.getLastVisiblePosition();
            lastIndex = lastIndex - mListView.getHeaderViewsCount();

            if (indexInData < firstIndex || indexInData > lastIndex) {
                HCLog.i(TAG, " not visible ");
                return;
            }

            // Example: first visible position 5 with 1 header gives firstIndex 4, so indexInData 6
            // maps to child 2.
            int indexInChildren = indexInData - firstIndex ;

            int count = mListView.getChildCount();
            // Indices past the existing children fall back to the last child.
            if (count <= indexInChildren) {
                indexInChildren = count - 1;
            }

            View view = mListView.getChildAt(indexInChildren);
            if (null == view) {
                return;
            }

            // The existing child is passed as convertView, so getView must rebind it in place for
            // the row to change.
            adapter.getView(indexInData, view, mListView);
        }
    }

    private static class OnSingleDetach implements OnSingleState {
        @Override
        public void updateSingle(ListView mListView , int indexInData ) {
        }
    }
}
