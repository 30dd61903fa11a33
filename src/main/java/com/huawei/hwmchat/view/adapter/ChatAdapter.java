/*
 * Backs a chat list with an in-memory list of chat item models. setMessageData replaces the whole
 * list on the main thread and refreshes the list, while updateMessageStatus patches one matching
 * item and redraws only its row. getView builds or reuses rows through ChatAdapterHelper, which
 * also holds the chat listener, and hooks rows to one shared interceptor that reports press-down
 * events to the TouchListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.view.widget.ChatRelativeLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends FluentAdapter {
    private static final String TAG = ChatAdapter.class.getSimpleName();
    /**
     * Adapter-owned list; setMessageData copies the caller's elements in, so later edits to the
     * caller's list show only after another call.
     */
    private final List<ChatItemModel> items = new ArrayList<>();
    private ChatAdapterHelper mChatAdapterHelper;
    /**
     * One interceptor is shared by every row and reads mTouchListener when an event arrives, so a
     * listener set later still reaches existing rows.
     */
    private OnRootOnInterruptListener onRootInterruptListener = new OnRootOnInterruptListener();
    private TouchListener mTouchListener;

    public ChatAdapter(Context context) {
        mChatAdapterHelper = new ChatAdapterHelper(LayoutInflater.from(context));
    }

    public void setTouchListener(TouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    public void setChatListener(ChatAdapterListener chatListener) {
        if (mChatAdapterHelper != null) {
            mChatAdapterHelper.setChatListener(chatListener);
        }
    }

    public void setMessageData(final List<ChatItemModel> messages) {
        // Off the main thread the call re-posts itself to the global handler and returns, so items
        // changes only on the main thread; with no global handler the call does nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
                ConfMsgHandler.getInstance().getGlobalHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        setMessageData(messages);
                    }
                });
            }
            return;
        }
        // Null and empty input both leave the list empty.
        if (messages != null && !messages.isEmpty()) {
            items.clear();
            items.addAll(messages);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index logs an error and yields null instead of throwing.
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }
        HCLog.e(TAG, " getItem index out of bounds");
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mChatAdapterHelper == null) {
            HCLog.e(TAG, " getView error mChatAdapterHelper is null ");
            return null;
        }
        ChatItemModel item = items.get(position);
        ChatItemModel prevItem = null;
        if (position > 1) {
            prevItem = items.get(position - 1);
        }
        item.setPosition(position);
        ItemType itemType = item.getItemType();
        if (convertView == null) {
            convertView = mChatAdapterHelper.newViewByType(itemType, parent);
        }
        if (convertView != null) {
            Integer type = mChatAdapterHelper.getResId(itemType);
            // The tag holds the layout id the view was built from; if it differs from this item
            // type's layout, a fresh view is made, and a view without an Integer tag is reused as
            // is.
            Object viewType = convertView.getTag(R.id.hwmconf_chat_layout_type);
            int elementType = 0;
            if (viewType instanceof Integer) {
                elementType = (int) viewType;
                if (elementType != type) {
                    convertView = mChatAdapterHelper.newViewByType(itemType, parent);
                }
            }
            // The helper fills the view from the item and the previous item and returns the view
            // to keep, which is then tagged with its item.
            convertView = mChatAdapterHelper.loadDataByType(convertView, item, prevItem);
            convertView.setTag(R.id.hwmconf_chat_itemKey, item);
            addRootTouchInterrupt(convertView);
        }
        return convertView;
    }

    private void addRootTouchInterrupt(View convertView) {
        if (convertView instanceof ChatRelativeLayout) {
            ((ChatRelativeLayout) convertView).setOnInterruptListener(onRootInterruptListener);
        }
    }

    public void updateMessageStatus(Object obj) {
        // The incoming model is matched by client message id against items that have one; the
        // first match takes its status and message id, and only that row is redrawn.
        if (!(obj instanceof ChatItemModel)) {
            return;
        }
        ChatItemModel itemModel = (ChatItemModel) obj;
        for (ChatItemModel item : items) {
            if (TextUtils.isEmpty(item.getClientMessageId())) {
                continue;
            }
            if (itemModel.getClientMessageId().equals(item.getClientMessageId())) {
                item.setStatus(itemModel.getStatus());
                item.setMessageId(itemModel.getMessageId());
                updateSingle(items.indexOf(item));
                break;
            }
        }
    }

    private class OnRootOnInterruptListener implements ChatRelativeLayout.OnInterruptListener {

        /**
         * Passes press-down events to the touch listener and always returns false, never claiming
         * the touch itself.
         */
        @Override
        public boolean onInterceptTouch(View view, MotionEvent ev) {
            if (MotionEvent.ACTION_DOWN == ev.getAction() && ChatAdapter.this.mTouchListener != null) {
                ChatAdapter.this.mTouchListener.onTouch(ev);
            }
            return false;
        }
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }
}
