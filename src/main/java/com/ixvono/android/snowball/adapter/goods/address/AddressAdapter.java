/*
 * Shows delivery addresses in a RecyclerView, with one holder per row that listens to four views.
 * Clicks on the check, edit, delete and the row itself go to three optional listeners set by the
 * screen. A tap on the check only asks to make an address the default; the list changes only when
 * new data is loaded. addItem inserts by copying the current items and rebuilding the list.
 */
package com.ixvono.android.snowball.adapter.goods.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses: name, phone and address, a check to make one the default, and
 * buttons to edit or delete it.
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    /**
     * Gets a tap on the row itself, outside the check, edit and delete buttons.
     */
    public interface OnItemClickListener {
        void onItemClick(AddressBean address);
    }

    /**
     * Gets taps on the edit and delete buttons of a row.
     */
    public interface OnEditListener {
        void onEdit(AddressBean address);

        void onDelete(AddressBean address);
    }

    /**
     * Gets a tap on the check of an address that is not yet the default.
     */
    public interface OnSelectListener {
        void onSelect(AddressBean address);
    }

    private OnItemClickListener itemClickListener;
    private OnEditListener editListener;
    private OnSelectListener selectListener;

    public AddressAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setEditListener(OnEditListener listener) {
        editListener = listener;
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Puts a new address at the given position; the positions after it move down.
     */
    public void addItem(int position, AddressBean address) {
        // Copies the current items and inserts into the copy, then rebuilds the list from it.
        // position must be between 0 and the item count. With 3 items, position 0 puts the address
        // first and position 3 puts it last, while 4 throws IndexOutOfBoundsException.
        List<AddressBean> items = new ArrayList<AddressBean>();
        for (int i = 0; i < getItemCount(); i++) {
            items.add(getItem(i));
        }
        items.add(position, address);
        clear();
        addAll(items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflate(parent, R.layout.address_item));
    }

    class AddressViewHolder extends BaseViewHolder implements View.OnClickListener {
        final TextView nameView;
        final TextView phoneView;
        final TextView addressView;
        final ImageView defaultView;
        AddressBean address;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.address_name);
            phoneView = (TextView) itemView.findViewById(R.id.address_phone);
            addressView = (TextView) itemView.findViewById(R.id.address);
            defaultView = (ImageView) itemView.findViewById(R.id.default_img);
            // One listener serves the row and its three buttons. onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            defaultView.setOnClickListener(this);
            itemView.findViewById(R.id.edit).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void bindData(AddressBean data, int position) {
            address = data;
            nameView.setText(data.getName());
            phoneView.setText(data.getPhone());
            addressView.setText(getContext().getString(R.string.address_show_detail, data.getProvince(), data.getCity(),
                    data.getArea(), data.getInfo()));
            // The check image shows whether this address is the default. It changes only when the
            // data is bound again.
            defaultView.setImageResource(data.isDefault() ? R.drawable.check_true_address : R.drawable.check_false_address);
        }

        @Override
        public void onClick(View v) {
            // The row view has no matching id of its own, so taps on it fall to the default
            // branch.
            switch (v.getId()) {
                case R.id.default_img:
                    // Tapping the check of the current default does nothing, so only a change of
                    // default reaches the listener.
                    if (selectListener != null && !address.isDefault()) {
                        selectListener.onSelect(address);
                    }
                    break;
                case R.id.edit:
                    if (editListener != null) {
                        editListener.onEdit(address);
                    }
                    break;
                // Delete only reports the address. Removing it from the list is left to the
                // listener.
                case R.id.delete:
                    if (editListener != null) {
                        editListener.onDelete(address);
                    }
                    break;
                default:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(address);
                    }
                    break;
            }
        }
    }
}
