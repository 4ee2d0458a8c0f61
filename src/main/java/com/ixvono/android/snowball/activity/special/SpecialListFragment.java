/*
 * Lists specials newest first in a linear RecyclerView. A tap on a row opens SpecialDetailActivity
 * with the special's id, cover and label. Each page is requested with the timestamp of the last
 * loaded item as a cursor, and the first page uses 0. A successful page 1 replaces the list and
 * later pages append. Failures refresh the list and show the error while attached. The adapter
 * must exist before any page is loaded, because loadPage reads it.
 */
package com.ixvono.android.snowball.activity.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.special.Special;
import com.ixvono.android.snowball.biz.service.impl.SpecialServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * The specials (topics), newest first, each with its cover, title and how often it was read; more
 * are loaded from the time of the last one. A tap opens the special.
 */
public class SpecialListFragment extends BaseFragment {

    /**
     * Created in onActivityCreated; loadPage reads it to find the cursor.
     */
    SpecialAdapter adapter;

    public static SpecialListFragment newInstance() {
        return new SpecialListFragment();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SpecialAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.UserItemClickListener<Special>() {
            @Override
            public void onItemClick(View view, Special special) {
                // The "id", "cover" and "label" extras use the same keys that
                // SpecialDetailFragment.newInstance takes.
                Intent intent = new Intent(getActivity(), SpecialDetailActivity.class);
                intent.putExtra("id", special.getSpecialId());
                intent.putExtra("cover", special.getCoverUrl());
                intent.putExtra("label", special.getLabel());
                startActivity(intent);
            }
        });
        getRecyclerView().setAdapter(adapter);
        // Called only after the adapter is set on the RecyclerView, since loadPage uses it.
        refresh(true);
    }

    @Override
    protected void loadPage(final int page) {
        // Page 1 or an empty list asks with 0. Any later page asks with the last item's timestamp,
        // so if the last row has timestamp 1200, page 2 is requested with 1200.
        long timestamp = page == 1 || adapter.getItemCount() == 0 ? 0 : adapter.getItem(adapter.getItemCount() - 1).getTimestamp();
        new SpecialServiceImpl(getActivity()).querySpecial(timestamp, new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Special> specials = (List<Special>) response.getModel("data");
                // Only page 1 clears, so a refresh replaces the rows and later pages add to them.
                if (page == 1) {
                    adapter.clear();
                }
                if (specials != null && !specials.isEmpty()) {
                    adapter.addAll(specials);
                } else {
                    // With no new rows, the adapter is notified directly so its state still
                    // updates.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // The list is notified even on failure so it can leave its loading state.
                adapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter of Special rows, each bound to the special_item layout.
     */
    static class SpecialAdapter extends BaseRecyclerAdapter<Special> {

        SpecialAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpecialViewHolder(inflate(parent, R.layout.special_item));
        }

        class SpecialViewHolder extends BaseViewHolder {
            final SimpleDraweeView coverView;
            final TextView titleView;
            final TextView readView;

            SpecialViewHolder(View itemView) {
                super(itemView);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                titleView = (TextView) itemView.findViewById(R.id.title);
                readView = (TextView) itemView.findViewById(R.id.read_number);
            }

            @Override
            public void bindData(Special data, int position) {
                ImageLoader.load(data.getCoverUrl(), coverView);
                titleView.setText(data.getTitle());
                // The read count is formatted through read_number_s.
                readView.setText(getContext().getString(R.string.read_number_s, data.getReadNumber()));
            }
        }
    }
}
