/*
 * Builds and fills row views for a chat message list. newViewByType inflates a layout chosen by
 * item type and attaches a holder of its child views; loadDataByType later binds a ChatItemModel
 * into such a view. Static maps, filled once in the static block, link each ItemType to a layout,
 * a view category and a holder class. Sent and received text share one holder type, so a recycled
 * row from the wrong side is swapped for a new one before binding. Clicks, long clicks and
 * fail-tip taps go to the ChatAdapterListener set through setChatListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ChatViewType;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.MyLinkMovementMethod;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatAdapterHelper {

    private static final String TAG = ChatAdapterHelper.class.getSimpleName();
    /**
     * Layout resource per item type. Only PromptDate, MsgSendText and MsgRecvText have entries.
     */
    private static Map<ItemType, Integer> chatViewResMap = new ArrayMap<>();
    /**
     * View category per item type. newViewByType uses it to decide which holder to build.
     */
    private static Map<ItemType, ChatViewType> chatViewTypeMap = new ArrayMap<>();
    private static Map<ChatViewType, Class> chatViewHolderMap = new ArrayMap<>();
    private static List<ItemType> layouts = new ArrayList<>();


    static {
        layouts.add(ItemType.PromptDate);
        layouts.add(ItemType.MsgSendText);
        layouts.add(ItemType.MsgRecvText);

        chatViewResMap.put(ItemType.PromptDate, R.layout.hwmconf_chat_list_item_date);
        chatViewResMap.put(ItemType.MsgSendText, R.layout.hwmconf_chat_item_send_text);
        chatViewResMap.put(ItemType.MsgRecvText, R.layout.hwmconf_chat_item_recv_text);

        chatViewTypeMap.put(ItemType.MsgSendText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.MsgRecvText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.PromptDate, ChatViewType.DatePrompt);

        chatViewHolderMap.put(ChatViewType.DatePrompt, SimpleHolder.class);
        chatViewHolderMap.put(ChatViewType.TextMsg, TextMessageHolder.class);
    }

    protected LayoutInflater inflater = null;

    /**
     * Package-private so the listener classes can reach it through their outer reference. It stays
     * null until setChatListener, and every use checks for null.
     */
    ChatAdapterListener mChatAdapterListener;

    public ChatAdapterHelper(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * The map value is unboxed, so an ItemType with no entry throws NullPointerException instead
     * of returning 0.
     */
    public int getResId(ItemType itemType) {
        return chatViewResMap.get(itemType);
    }

    public void setChatListener(ChatAdapterListener mChatAdapterListener) {
        this.mChatAdapterListener = mChatAdapterListener;
    }

    /**
     * Expects a view from newViewByType, whose default tag is its holder. The returned view can
     * differ from the one passed in when correctMsgTextView replaces it, so callers must use the
     * return value.
     */
    public View loadDataByType(View view, ChatItemModel item, ChatItemModel lastItem) {
        SimpleHolder viewHolder = (SimpleHolder) view.getTag();
        switch (item.getItemType()) {
            case PromptDate:
                loadPrompt(item, viewHolder);
                break;
            case MsgSendText:
            case MsgRecvText:
                // A text item landing on a view with a plain SimpleHolder, such as a date row, is
                // returned unbound.
                if (viewHolder instanceof TextMessageHolder) {
                    TextMessageHolder holder = (TextMessageHolder) viewHolder;
                    View newView = correctMsgTextView(holder, item);
                    if (null != newView) {
                        view = newView;
                        // The old holder points at the replaced view's children, so it is read
                        // again from the new view.
                        holder = (TextMessageHolder) view.getTag();
                    }
                    view.setTag(R.id.hwmconf_chat_tag_item_data, item);
                    loadText(item, holder, lastItem);
                }
                break;

            default:
                break;
        }
        return view;
    }

    /**
     * Order matters: loadNameAndLabel writes the sender name into chatNameTv, and
     * loadMsgCommonData then reads that text to decide whether the name area shows.
     */
    private void loadText(ChatItemModel item, TextMessageHolder holder, ChatItemModel lastItem) {
        loadContent(item, holder);
        loadNameAndLabel(item, holder);
        loadMsgCommonData(item, holder, lastItem);
    }

    private void loadMsgCommonData(ChatItemModel item, MessageHolder holder, ChatItemModel lastItem) {
        // The item and holder travel on the view itself, so the shared listeners can find the
        // row's data from the clicked view alone.
        holder.clickArea.setTag(R.id.hwmconf_chat_itemKey, item);
        holder.clickArea.setTag(R.id.hwmconf_chat_holderKey, holder);
        holder.clickArea.setOnClickListener(new ChatAdapterHelper$1(this));

        // Returns false when the view carries no item, letting the long click go unhandled.
        // Otherwise it reports the click as handled even when no listener is set.
        holder.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Object obj = view.getTag(R.id.hwmconf_chat_itemKey);
                if (!(obj instanceof ChatItemModel)) {
                    return false;
                }

                ChatItemModel item = (ChatItemModel) obj;
                if (ChatAdapterHelper.this.mChatAdapterListener != null) {
                    ChatAdapterHelper.this.mChatAdapterListener.onLongClick(view, item);
                }
                return true;
            }
        });
        holder.chatNameTv.setVisibility(View.VISIBLE);
        // The name row shows only when the name is non-empty and not equal to the previous item's
        // name. For example, a second consecutive message with the same sender name hides it, and
        // a first item (lastItem null) always shows it.
        if ((!TextUtils.isEmpty(holder.chatNameTv.getText())) && (lastItem == null || !holder.chatNameTv.getText().equals(lastItem.getName()))) {
            holder.chatNameArea.setVisibility(View.VISIBLE);
        } else {
            holder.chatNameArea.setVisibility(View.GONE);
        }
    }

    private void loadContent(ChatItemModel item, TextMessageHolder holder) {
        // loadHighLight puts this content into contentTv before the branch below configures how
        // the text handles touches.
        CharSequence content = item.getContent();
        loadHighLight(item, holder);
        holder.contentTv.requestLayout();

        // Spannable content gets the link movement method so spans inside are tappable. The item
        // and holder tags let that handler find the row.
        if (content != null && content instanceof SpannableString) {
            holder.contentTv.setMovementMethod(MyLinkMovementMethod.getMyInstance());
            holder.contentTv.setFocusableInTouchMode(false);
            holder.contentTv.setFocusable(false);
            holder.contentTv.setTag(R.id.hwmconf_chat_itemKey, item); // make the listener aware of the relevant data
            holder.contentTv.setTag(R.id.hwmconf_chat_holderKey, holder); // make the listener aware of the relevant data
        } else {
            // Plain text clears the movement method and click flags, so a recycled view keeps no
            // link handling from an earlier spannable item.
            holder.contentTv.setMovementMethod(null);
            holder.contentTv.setFocusableInTouchMode(false);
            holder.contentTv.setFocusable(false);
            holder.contentTv.setClickable(false);
            holder.contentTv.setLongClickable(false);
        }

        //消息发送失败
        holder.failTipIv.setVisibility(View.GONE);
        holder.sendProgressbar.setVisibility(View.GONE);
        // Both indicators are hidden first, so a recycled row never keeps them. Status "0101"
        // shows the tappable fail tip and "0105" shows the progress bar. Any other status,
        // including null, leaves both hidden.
        if ("0101".equals(item.getStatus())) {
            holder.failTipIv.setTag(R.id.hwmconf_chat_objKey, item);
            holder.failTipIv.setVisibility(View.VISIBLE);
            holder.failTipIv.setOnClickListener(new ChatAdapterHelper$3(this));
        } else {
            if ("0105".equals(item.getStatus())) {
                holder.sendProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadNameAndLabel(ChatItemModel item, TextMessageHolder holder) {
        holder.tvDesc.setVisibility(View.GONE);
        holder.chatNameTv.setText(item.getName());
        TextViewUtil.ellipsizeEmoji(holder.chatNameTv, item.getName());
        // Later checks override earlier ones. An item that is both co-host and chairman shows the
        // chairman label. A value of 0 means no role, and tvDesc stays hidden.
        int descRes = 0;
        if (item.isGuest()) {
            descRes = com.huawei.cloudlink.permission.R.string.hwmconf_webinar_panelist;
        }
        if (item.isCoHost()) {
            descRes = com.huawei.cloudlink.permission.R.string.hwmconf_co_host;
        }
        if (item.isChairman()) {
            descRes = com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman;
        }
        if (descRes != 0) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(Utils.getResContext().getText(descRes));
        }
    }

    private void loadHighLight(ChatItemModel item, TextMessageHolder holder) {
        holder.contentTv.setText(item.getContent());
    }

    // a recycled view whose sender side differs from the item's is replaced by a freshly inflated one
    private View correctMsgTextView(TextMessageHolder holder, ChatItemModel item) {
        // Returns null, keeping the current view, when the root or its sender tag is missing.
        // Example: a row inflated from the send layout (tag true) reused for MsgRecvText gives
        // false != true, so a new view is inflated.
        if (null != holder.root) {
            Object tag = holder.root.getTag(R.id.hwmconf_chat_is_sender);
            if (tag instanceof Boolean) {
                Boolean isUiSender = (Boolean) tag;
                ItemType type = item.getItemType();
                boolean isDataSender = ItemType.MsgSendText == type ? true : false;
                if (isDataSender != isUiSender) {
                    return newViewByType(item.getItemType(), null);
                }

            } else {
                HCLog.w(TAG, " correctMsgTextView tag is not Boolean ");
            }
        } else {
            HCLog.w(TAG, " correctMsgTextView holder.root is null ");
        }

        return null;
    }

    /**
     * Returns null when the type has no layout entry, or when it has a layout but no view category
     * (after inflating). Every view it does return carries its holder as the default tag and its
     * layout id under hwmconf_chat_layout_type.
     */
    public View newViewByType(ItemType type, ViewGroup parent) {
        View view = null;
        SimpleHolder viewHolder = null;
        Integer resId = chatViewResMap.get(type);
        ChatViewType chatViewType = chatViewTypeMap.get(type);

        if (resId != null) {
            view = inflater.inflate(resId, parent, false);
            if (chatViewType == null) return null;
            switch (chatViewType) {
                case DatePrompt:
                    viewHolder = getDatePromptHolder(view);
                    break;
                case TextMsg:
                    viewHolder = getTextHolder(view);
                    // This sender-side flag is what correctMsgTextView compares against the item
                    // type on reuse.
                    boolean isUiSender = R.layout.hwmconf_chat_item_send_text == resId;
                    view.setTag(R.id.hwmconf_chat_is_sender, isUiSender);
                    break;

                default:
                    break;
            }
        }

        // Falls back to a plain holder, so a returned view never has a null holder tag.
        if (viewHolder == null) {
            viewHolder = new SimpleHolder();
        }

        if (view != null) {
            view.setTag(viewHolder);
            view.setTag(R.id.hwmconf_chat_layout_type, resId);
        }
        return view;
    }

    private TextMessageHolder getTextHolder(View oldView) {
        TextMessageHolder holder = new TextMessageHolder();
        holder.root = oldView;
        modifyMsgHolder(holder, oldView);
        holder.clickArea = oldView.findViewById(R.id.llMessageBody);
        // tvContent is searched inside llMessageBody, so the layout must nest it there.
        holder.contentTv = holder.clickArea.findViewById(R.id.tvContent);

        // The bubble width is capped at two thirds of the screen in portrait and one third
        // otherwise, minus 24dp. For example, a 1080px portrait width at a density of 3 gives 720
        // - 72 = 648px.
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getResContext());
        if (Utils.getResContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.contentTv.setMaxWidth((2 * screenWidth / 3) - DensityUtil.dp2px(24f));
        } else {
            holder.contentTv.setMaxWidth(screenWidth / 3 - DensityUtil.dp2px(24f));
        }
        return holder;
    }


    /**
     * Fills the fields shared by message layouts. An id missing from the layout leaves its field
     * null.
     */
    private void modifyMsgHolder(MessageHolder holder, View oldView) {
        holder.chatNameArea = oldView.findViewById(R.id.layout_chatter);
        holder.chatNameTv = oldView.findViewById(R.id.tvChaterName);
        holder.failTipIv = oldView.findViewById(R.id.fail_tip_head);
        holder.sendProgressbar = oldView.findViewById(R.id.send_progressbar);
        holder.tvDesc = oldView.findViewById(R.id.tvDesc);
    }

    /**
     * A date row reuses the chatNameTv field to hold its date text.
     */
    private SimpleHolder getDatePromptHolder(View convertView) {
        SimpleHolder holder = new SimpleHolder();
        holder.chatNameTv = (TextView) convertView.findViewById(R.id.prompt_date_tv);

        return holder;
    }

    /**
     * Only PromptDate items are bound; any other type is logged and left unchanged.
     */
    private void loadPrompt(ChatItemModel item, SimpleHolder vh) {
        if (item.getItemType() == ItemType.PromptDate) {
            loadDatePrompt(item, vh);
        } else {
            HCLog.i(TAG, "ItemType is not PromptDate");
        }
    }

    private void loadDatePrompt(ChatItemModel item, SimpleHolder vh) {
        vh.chatNameTv.setText(item.getPrompt());
    }
}
