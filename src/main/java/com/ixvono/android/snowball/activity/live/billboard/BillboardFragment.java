/*
 * Shows one ranked billboard in the base fragment's recycler. onActivityCreated adds the top-three
 * header and the adapter and starts a refresh; the base class calls loadPage for each page, and
 * load picks the query by type. On page one the first three entries fill the header slots and only
 * the rest go to the list, so rank four is the first row. Later pages are appended whole.
 * Subclasses change the data source by overriding load.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.bean.live.LiveBillboard;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.RequestCallback;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * One billboard of the whole site (type 1: the anchors who earned most, 2: the users who gave
 * most): the first three above the list, the rest ranked below them.
 */
public class BillboardFragment extends BaseFragment {

    /**
     * The number of items asked for per request; every query gets the same size.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Read from the arguments in onCreate. It must be set before any load, because it picks the
     * query.
     */
    int type;
    BillboardAdapter adapter;
    /**
     * The header holding the three top slots; it stays null until onActivityCreated runs.
     */
    private View header;

    /**
     * The type travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static BillboardFragment newInstance(int type) {
        BillboardFragment fragment = new BillboardFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added before the adapter is set and before the first load, because showTop
        // reads it.
        header = getRecyclerView().addHeaderView(R.layout.billboard_top_header);
        adapter = new BillboardAdapter(getActivity());
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(final int page) {
        load(page, new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<LiveBillboard> list = (List<LiveBillboard>) response.getModel("data");
                // A reply that arrives after the fragment has left its activity is dropped before
                // any view is touched.
                if (getActivity() == null) {
                    return;
                }
                // Page one replaces the list: old rows are cleared and the header is filled again.
                if (page == 1) {
                    adapter.clear();
                    // All three slots are set even when the reply is short, so a stale top entry
                    // from an earlier load is hidden. For example, with two entries slots 0 and 1
                    // show them and slot 2 gets null.
                    for (int i = 0; i < 3; i++) {
                        showTop(i, list != null && list.size() > i ? list.get(i) : null);
                    }
                    if (list != null) {
                        // Drops the entries already shown in the header. The min guards short
                        // lists: a size of 2 gives subList(2, 2), which is empty.
                        list = list.subList(Math.min(3, list.size()), list.size());
                    }
                }
                // An empty remainder still notifies the adapter, so the cleared list is redrawn.
                if (list != null && !list.isEmpty()) {
                    adapter.addAll(list);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // The adapter is notified on failure as well, so the list is redrawn even without
                // new data.
                adapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for one page of this billboard.
     */
    protected void load(int page, RequestCallback callback) {
        // Type 1 asks for the income board; any other value falls through to the outgo board.
        if (type == 1) {
            new LiveServiceImpl(getActivity()).queryIncomeBillboard(page, PAGE_SIZE, callback);
        } else {
            new LiveServiceImpl(getActivity()).queryOutgoBillboard(page, PAGE_SIZE, callback);
        }
    }

    private void showTop(int rank, LiveBillboard item) {
        // Ranks 0 to 2 index this array, so rank must stay within that range.
        int[] slots = {R.id.top_1, R.id.top_2, R.id.top_3};
        View slot = header.findViewById(slots[rank]);
        // INVISIBLE rather than GONE keeps an empty slot's space, so the other slots stay in
        // place.
        slot.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) {
            return;
        }
        ImageLoader.load(item.getAvatar(), (SimpleDraweeView) slot.findViewById(R.id.avatar));
        ((TextView) slot.findViewById(R.id.name)).setText(item.getNickname());
        ((TextView) slot.findViewById(R.id.amount)).setText(getString(R.string.amount_s, item.getAmount()));
    }
}
