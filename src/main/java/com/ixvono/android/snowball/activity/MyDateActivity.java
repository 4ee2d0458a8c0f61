package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.adapter.DateListAdapter2;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.utils.TitleViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动：the dates the user started (long press to delete one) and, on the second tab, the
 * dates the user joined, split into ongoing and finished. A date opens its details.
 */
public class MyDateActivity extends BaseActivity {

    static final int PAGE_SIZE = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        TitleViews.TwoTabTitle title = new TitleViews.TwoTabTitle(this, getSupportActionBar());
        title.setFirstTab(R.string.my_created_dates, new TitleViews.FragmentTab<MyCreatedDateFragment>(this,
                "created", MyCreatedDateFragment.class, null));
        title.setSecondTab(R.string.my_joined_dates, new TitleViews.FragmentTab<MyInvitedDateFragment>(this,
                "invited", MyInvitedDateFragment.class, null));
        title.show();
    }

    /**
     * A page-by-page list of the user's dates.
     */
    public static abstract class MyDateFragment extends RecyclerListFragment {
        DateService dateService;
        DateListAdapter2 adapter;
        boolean hasMore;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            dateService = new DateServiceImpl(getActivity());
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter = new DateListAdapter2(getActivity());
            setAdapter(adapter);
            setLoadingState(true);
            onRefresh();
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_date_recycler;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        /** Deletes one of the user's own dates; the reply removes it from the list. */
        final void deleteDate(DateBean date) {
            ((BaseActivity) getActivity()).showLoading();
            dateService.deleteDate(date.getDid(), new DeleteDateResultListener2(this, date));
        }
    }

    public static class MyCreatedDateFragment extends MyDateFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter.setItemClickListener(new DateItemClickListener(this));
            adapter.setItemLongClickListener(new DateItemLongClickListener(this));
        }

        @Override
        protected void loadPage(int page) {
            dateService.getMyDates(1, page, PAGE_SIZE, new DateListResultListener(this, page == 1 ? 1 : 0));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The details screen answers 1001 once the date was deleted there.
            if (requestCode == 1001 && resultCode == 1001) {
                onRefresh();
            }
        }
    }

    public static class MyInvitedDateFragment extends MyDateFragment
            implements ListRecyclerAdapter.OnItemClickListener<DateBean> {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter.setItemClickListener(this);
        }

        @Override
        protected void loadPage(int page) {
            dateService.getMyDates(2, page, PAGE_SIZE, new InvitedDateListResultListener(this, page == 1 ? 1 : 0));
        }

        /**
         * The rows for a page of dates: a header (date_type -1) before the first ongoing date and
         * one (-2) before the first finished date, unless the list already shows it.
         */
        List<DateBean> addAll(List<DateBean> dates) {
            List<DateBean> items = new ArrayList<DateBean>();
            if (dates == null) {
                return items;
            }
            boolean ongoingHeader = false;
            boolean finishedHeader = false;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ongoingHeader |= adapter.getItem(i).getDate_type() == -1;
                finishedHeader |= adapter.getItem(i).getDate_type() == -2;
            }
            for (DateBean date : dates) {
                boolean finished = date.getDate_status() != DateBean.DATE_SELF_STATUS_ING;
                if (!finished && !ongoingHeader) {
                    items.add(header(-1));
                    ongoingHeader = true;
                } else if (finished && !finishedHeader) {
                    items.add(header(-2));
                    finishedHeader = true;
                }
                items.add(date);
            }
            return items;
        }

        private DateBean header(int type) {
            DateBean header = new DateBean();
            header.setDate_type(type);
            return header;
        }

        @Override
        public void onItemClick(View view, DateBean date) {
            if (date.getDate_type() < 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), DateDetailsActivity.class);
            intent.putExtra("did", date.getDid());
            intent.putExtra("dateType", date.getDate_type());
            intent.putExtra("dateUserId", date.getUser().getUid());
            startActivity(intent);
        }
    }
}
