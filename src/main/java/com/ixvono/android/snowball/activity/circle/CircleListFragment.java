/*
 * Shows the circles the current user has joined as a paged list. The recycler view, pageSize and
 * refresh are inherited from BaseFragment. onActivityCreated builds the adapter, wires a tap to
 * open CircleDetailActivity and starts the first load. loadPage fetches the given page through
 * CircleServiceImpl and either replaces or extends the adapter's items.
 */
package com.ixvono.android.snowball.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.CircleDetailActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * The circles the user has joined, with their covers and post counts, page by page; a tap opens
 * the circle.
 */
public class CircleListFragment extends BaseFragment {

    /**
     * The adapter is null until onActivityCreated. loadPage's callbacks write into it, so loading
     * must not start before that point.
     */
    CircleAdapter adapter;

    public static CircleListFragment newInstance() {
        return new CircleListFragment();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist and be attached before refresh(true), because the page callbacks
        // use it directly.
        adapter = new CircleAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.UserItemClickListener<CircleItemBean>() {
            @Override
            public void onItemClick(View view, CircleItemBean circle) {
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                intent.putExtra("circleId", circle.getCircleId());
                intent.putExtra("circleName", circle.getCircleName());
                startActivity(intent);
            }
        });
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(final int page) {
        new CircleServiceImpl(getActivity()).queryMyJoinCircle(UserSession.getInstance().getUid(), page, pageSize,
                new AbstractServiceImpl.ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport result) {
                        // The model under "data" is turned back into text with String.valueOf and
                        // parsed with Gson. A missing model becomes the text "null", which Gson
                        // parses to null, and the check below handles that case.
                        CircleSearchQueryClassBean bean = GsonUtils.getGson().fromJson(String.valueOf(result.getModel("data")),
                                CircleSearchQueryClassBean.class);
                        // Page 1 is a fresh load, so the old rows are dropped before the new ones
                        // arrive. Later pages only append.
                        if (page == 1) {
                            adapter.clear();
                        }
                        if (bean != null && bean.getCircle() != null && !bean.getCircle().isEmpty()) {
                            adapter.addAll(bean.getCircle());
                        } else {
                            // An empty or unparsable page still notifies the adapter, so a first
                            // page that was just cleared is redrawn as empty.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ServiceException e) {
                        // On failure the current rows stay and are redrawn. The error goes to the
                        // application's shared handler with the current activity.
                        adapter.notifyDataSetChanged();
                        SnowballApplication.getInstance().handleError(getActivity(), e);
                    }
                });
    }

    static class CircleAdapter extends BaseRecyclerAdapter<CircleItemBean> {

        CircleAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CircleViewHolder(inflate(parent, R.layout.circle_list_item));
        }

        class CircleViewHolder extends BaseViewHolder {
            final SimpleDraweeView coverView;
            final TextView nameView;
            final TextView countView;

            CircleViewHolder(View itemView) {
                super(itemView);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                nameView = (TextView) itemView.findViewById(R.id.name);
                countView = (TextView) itemView.findViewById(R.id.count);
            }

            @Override
            public void bindData(CircleItemBean data, int position) {
                ImageLoader.load(data.getCoverUrl(), coverView);
                nameView.setText(data.getCircleName());
                // The post count fills the placeholder of the post_count_s string resource. The
                // adapter's context supplies the resource.
                countView.setText(getContext().getString(R.string.post_count_s, data.getPostCount()));
            }
        }
    }
}
