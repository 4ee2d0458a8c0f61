/*
 * Shows a provider's page: a list header filled from the provider detail request, and below it
 * that provider's rainbows, loaded page by page through loadPage with the RainbowAdapter borrowed
 * from MyRainbowListFragment. Both requests start together in onActivityCreated, and either may
 * return first. The provider id comes only from the arguments that newInstance sets, and it is
 * read once in onCreate.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.rainbow.ProviderDetail;
import com.ixvono.android.snowball.bean.rainbow.Rainbow;
import com.ixvono.android.snowball.biz.service.RainbowService;
import com.ixvono.android.snowball.biz.service.impl.RainbowServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * A provider of rainbows: its picture, name, address and description, a way to call it, and the
 * rainbows it offers, page by page. A tap on a rainbow opens it.
 */
public class ProviderDetailFragment extends BaseFragment {

    /**
     * Set in onCreate from the "id" argument; a fragment built without newInstance has no
     * arguments, and getArguments().getString would then throw NullPointerException.
     */
    String providerId;
    RainbowService rainbowService;
    MyRainbowListFragment.RainbowAdapter adapter;
    View header;

    public static ProviderDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ProviderDetailFragment fragment = new ProviderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        providerId = getArguments().getString("id");
        rainbowService = new RainbowServiceImpl(getActivity());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header must exist before the detail request is sent, because showProvider writes
        // into it when the reply comes.
        header = getRecyclerView().addHeaderView(R.layout.provider_detail_header);
        adapter = new MyRainbowListFragment.RainbowAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.UserItemClickListener<Rainbow>() {
            @Override
            public void onItemClick(View view, Rainbow rainbow) {
                // Opens the rainbow itself rather than an order, so the rows here need not be
                // MyRainbow; RainbowAdapter then shows no order state for them.
                Intent intent = new Intent(getActivity(), RainbowDetailActivity.class);
                intent.putExtra("id", rainbow.getRainbowId());
                startActivity(intent);
            }
        });
        getRecyclerView().setAdapter(adapter);
        rainbowService.getProviderDetail(UserSession.getInstance().getUserId(), providerId, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                ProviderDetail detail = (ProviderDetail) response.getModel("data");
                // Drawing is skipped when the fragment is detached or the reply has no provider,
                // which leaves the header blank.
                if (getActivity() != null && detail != null && detail.getProvider() != null) {
                    showProvider(detail.getProvider());
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh(true);
    }

    final void showProvider(final ProviderDetail.Provider provider) {
        ImageLoader.load(provider.getCover(), (SimpleDraweeView) header.findViewById(R.id.cover));
        ((TextView) header.findViewById(R.id.name)).setText(provider.getName());
        ((TextView) header.findViewById(R.id.address)).setText(provider.getAddress());
        ((TextView) header.findViewById(R.id.desc)).setText(provider.getDesc());
        TextView telView = (TextView) header.findViewById(R.id.tel);
        telView.setText(provider.getTel());
        // The listener reads the captured provider's number on each tap; an empty number does
        // nothing, and ACTION_DIAL only fills in the dialer.
        telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(provider.getTel())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + provider.getTel())));
                }
            }
        });
    }

    /**
     * Pages continue from the time of the last rainbow shown.
     */
    @Override
    protected void loadPage(final int page) {
        // "0" is sent for page 1 or an empty list, as in MyRainbowListFragment, and the base
        // fragment's pageSize is sent as well.
        String timestamp = page == 1 || adapter.getItemCount() == 0 ? "0" : adapter.getItem(adapter.getItemCount() - 1).getTimeStamp();
        rainbowService.queryRainbowOfProvider(UserSession.getInstance().getUserId(), providerId, pageSize, timestamp, new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Rainbow> rainbows = (List<Rainbow>) response.getModel("data");
                if (page == 1) {
                    adapter.clear();
                }
                if (rainbows != null && !rainbows.isEmpty()) {
                    adapter.addAll(rainbows);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failed page only redraws what is already there, with no toast, unlike the
                // detail request.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
