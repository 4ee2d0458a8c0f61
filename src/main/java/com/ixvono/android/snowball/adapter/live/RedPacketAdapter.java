/*
 * Lists eight preset red-packet amounts as image tiles and tracks which one is selected. A static
 * initializer fills a class-wide preset list before any instance exists, and each adapter is built
 * over that list with its first entry selected. setSelected stores a new choice and rebinds every
 * row. bind gives the highlighted background only to the option that is the same object as
 * selected.
 */
package com.ixvono.android.snowball.adapter.live;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends BaseRecyclerAdapter<RedPacketAdapter.RedPacketOption> {

    /**
     * Shared by every RedPacketAdapter instance, and the order of the adds below is the display
     * order.
     */
    private static List<RedPacketOption> presets = new ArrayList<>(8);
    private RedPacketOption selected;

    public static class RedPacketOption{
        private int imageResId;
        /**
         * Kept as the display string, such as "18.8", not as a number.
         */
        private String amount;

        public RedPacketOption(int imageResId, String amount) {
            this.imageResId = imageResId;
            this.amount = amount;
        }

        public int getImageResId() {
            return imageResId;
        }

        public String getAmount() {
            return amount;
        }
    }

    static {
        presets.add(new RedPacketOption(R.drawable.hongbao_0_5, "0.5"));
        presets.add(new RedPacketOption(R.drawable.hongbao_2, "2"));
        presets.add(new RedPacketOption(R.drawable.hongbao_6_6, "6.6"));
        presets.add(new RedPacketOption(R.drawable.hongbao_18_8, "18.8"));
        presets.add(new RedPacketOption(R.drawable.hongbao_52, "52"));
        presets.add(new RedPacketOption(R.drawable.hongbao_169, "169"));
        presets.add(new RedPacketOption(R.drawable.hongbao_520, "520"));
        presets.add(new RedPacketOption(R.drawable.hongbao_1314, "1314"));
    }

    public RedPacketAdapter(Context context) {
        super(context, presets);
        int default_selected = 0;
        // Index 0 is the 0.5 option, the first preset added.
        selected = getItem(default_selected);
    }

    public void setSelected(RedPacketOption selected) {
        this.selected = selected;
        // A full refresh, so both the previously selected tile and the newly selected tile redraw.
        notifyDataSetChanged();
    }

    public RedPacketOption getSelected() {
        return selected;
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = inflate(parent, R.layout.red_packet_item);
        return new RedPacketViewHolder(view);
    }

    public class RedPacketViewHolder extends BaseRecyclerAdapter<RedPacketOption>.BaseViewHolder {

        @Bind (R.id.red_packet_image) ImageView mRedPacketImage;

        public RedPacketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RedPacketOption redPacketOption, int position) {
            super.bind(redPacketOption, position);
            // Compares references, so an option with equal values that is not one of the preset
            // objects highlights nothing.
            int redId = (redPacketOption == selected) ? R.drawable.live_red_packet_bg_selected : R.drawable.live_red_packet_bg;
            mRedPacketImage.setBackgroundDrawable(ContextCompat.getDrawable(RedPacketAdapter.this.getContext(), redId));
            mRedPacketImage.setImageResource(redPacketOption.getImageResId());
        }
    }
}
