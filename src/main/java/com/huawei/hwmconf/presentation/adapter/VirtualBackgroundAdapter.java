/*
 * Shows the virtual-background choices in a RecyclerView, draws a highlight frame on the selected
 * row and passes taps to a listener. The whole list is replaced through
 * updateVirtualBackgroundItems. clickIndex marks the highlighted row and is set either by a tap or
 * by setClickIndex. When the highlighted row is bound, the adapter tells the listener whether to
 * show a delete button and keeps that item as chooseDeleteItem. A tap on the add item asks the
 * listener for a picture, and any other tap hands its position to setVirtualBackground.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class VirtualBackgroundAdapter extends RecyclerView.Adapter<VirtualBackgroundAdapter.VirtualHolder> {

    private List<VirtualBackgroundItem> items;
    private VirtualBackgroundPresenter presenter;
    private VirtualBackgroundAdapter.VirtualListener listener;
    /**
     * Position of the highlighted row. It starts at 0, so the first item is highlighted before any
     * tap.
     */
    private int clickIndex = 0;
    /**
     * The item bound at clickIndex most recently. It stays null until the highlighted row has been
     * bound once.
     */
    private VirtualBackgroundItem chooseDeleteItem;

    public VirtualBackgroundAdapter(VirtualBackgroundPresenter presenter, VirtualBackgroundAdapter.VirtualListener listener) {
        this.presenter = presenter;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public VirtualBackgroundItem getChooseDeleteItem() {
        return chooseDeleteItem;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    /**
     * A null or empty list is ignored and the current rows stay shown. Otherwise the entries are
     * copied into the adapter's own list and every row is rebound.
     */
    public void updateVirtualBackgroundItems(List<VirtualBackgroundItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VirtualBackgroundAdapter.VirtualHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hwmconf_virtual_item, viewGroup, false);
        VirtualBackgroundAdapter.VirtualHolder virtualHolder = new VirtualBackgroundAdapter.VirtualHolder(view);
        virtualHolder.itemView.setOnClickListener(v -> {
            // getAdapterPosition returns -1 while the holder has no valid position, such as during
            // removal, so the range check below drops such taps.
            clickIndex = virtualHolder.getAdapterPosition();
            if (clickIndex < 0 || clickIndex >= items.size()) {
                return;
            }
            // The add item opens the picture flow instead of applying a background.
            if (items.get(clickIndex).getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
                listener.onShowPicture();
            } else {
                listener.setVirtualBackground(clickIndex);
            }
        });
        return virtualHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualHolder virtualHolder, int i) {
        if (virtualHolder == null || items == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        setVirtualBackgroundItemParam(virtualHolder, i);
    }

    @Override
    public int getItemCount() {
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    private void setVirtualBackgroundItemParam(VirtualHolder virtualHolder, int position) {
        VirtualBackgroundItem item = items.get(position);
        if (item == null) {
            return;
        }

        // Holders are recycled, so non-selected rows must hide the frame explicitly or they would
        // keep a highlight from an earlier bind.
        if (position == clickIndex) {
            // The delete button is requested only when the highlighted item is a customized
            // background, and is hidden for the built-in, none and add items.
            listener.isShowDeleteButton(item.getType() == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType());
            virtualHolder.virtualClick.setVisibility(View.VISIBLE);
            virtualHolder.virtualClick.setBackground(Utils.getApp().getDrawable(R.drawable.hwmconf_virtual_item_click_shape));
            chooseDeleteItem = item;
        } else {
            virtualHolder.virtualClick.setVisibility(View.GONE);
        }
        if (item.getType() == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
            virtualHolder.virtualImg.setImageResource(R.drawable.no_virtual);
        } else if (item.getType() == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            virtualHolder.virtualImg.setImageResource(R.drawable.virtual);
        } else if (item.getType() == VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType()) {
            virtualHolder.virtualImg.setImageResource(R.drawable.custom);
        } else {
            // A custom item reuses its cached bitmap. A missing or recycled one is loaded again
            // from the presenter and stored back on the item, so later binds skip the reload.
            Bitmap bitmap = item.getBackgroundBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = presenter.getBitmapFromItem(item);
            }
            if (bitmap != null) {
                item.setBackgroundBitmap(bitmap);
                virtualHolder.virtualImg.setImageBitmap(bitmap);
            }
        }

        virtualHolder.virtualTypeName.setText(item.getName());
    }


    class VirtualHolder extends RecyclerView.ViewHolder {
        ImageView virtualImg;
        TextView virtualTypeName;
        FrameLayout virtualClick;

        public VirtualHolder(@NonNull View itemView) {
            super(itemView);
            virtualClick = itemView.findViewById(R.id.virtual_item_click_bg);
            virtualImg = itemView.findViewById(R.id.virtual_item_image_one);
            virtualTypeName = itemView.findViewById(R.id.virtual_item_text);
        }
    }

    /**
     * Callbacks for the adapter's owner. Positions passed here index the list last given to
     * updateVirtualBackgroundItems.
     */
    public interface VirtualListener {
        void setVirtualBackground(int position);

        void isShowDeleteButton(boolean isShow);

        void onShowPicture();
    }
}
