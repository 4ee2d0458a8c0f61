/*
 * Applies one page of group-search results to SearchGroupsActivity. onSuccess parses the data
 * model into GroupItemInfo objects and chooses between the empty layout and the list. It then
 * enables load-more for full pages, gives the items to the adapter with the current page and
 * advances page. onError shows the empty layout with a no-group image and reports the error, and
 * onResultEnd stops the loading and refresh indicators. Each callback does nothing once the
 * activity is finishing.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class SearchGroupsResultListener extends AbstractServiceImpl.ResultListener {
    final SearchGroupsActivity owner;
    /**
     * Decides whether an empty reply shows the empty layout or a no-more-data toast.
     */
    final boolean isNewSearch;

    SearchGroupsResultListener(SearchGroupsActivity activity, boolean isNewSearch) {
           super();
           this.owner = activity;
           this.isNewSearch = isNewSearch;
    }

    @Override
    public void onError(ServiceException serviceException) {
        if (!owner.isFinishing()) {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.noDataImage.setImageResource(R.drawable.group_none);
            owner.noDataLine1.setVisibility(View.GONE);
            owner.noDataLine2.setVisibility(View.GONE);
            owner.groupList.setVisibility(View.INVISIBLE);
            SnowballApplication.getInstance().handleError(owner.getApplicationContext(), serviceException);
        }
    }

    @Override
    public void onResultEnd(boolean cancelled) {
        super.onResultEnd(cancelled);
        if (!owner.isFinishing()) {
            owner.groupList.finishLoading();
            owner.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (!owner.isFinishing()) {
            List<GroupItemInfo> data = null;
            try {
                Gson gson = GsonUtils.getGson();
                Type type = new GroupItemListType(this).getType();
                // A parse failure, including a missing data model, leaves data null, which is
                // treated below as zero results.
                data = gson.fromJson(result.getModel("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int count = data != null ? data.size() : 0;
            if (count == 0 && owner.page == 1) {
                owner.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                owner.emptyLayout.setVisibility(View.GONE);
            }
            // A reply of 20 or more results enables load-more; 19 turns it off.
            owner.groupList.setNeedLoadMore(count >= 20);

            if (owner.groupList.getAdapter() == null) {
                owner.groupList.setAdapter(owner.groupAdapter);
            }

            // Example: on page 1, an empty reply that is not a new search still goes to
            // replaceItems and advances page to 2. An empty new search only shows the empty
            // layout. An empty later page leaves page unchanged and, unless it is a new search,
            // shows the toast. Null data always falls to the else branch.
            if (data != null && (count != 0 || owner.page == 1)) {
                if (isNewSearch && count == 0) {
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.groupList.setVisibility(View.VISIBLE);
                    owner.emptyLayout.setVisibility(View.GONE);
                    owner.groupAdapter.replaceItems(data, owner.page);
                    owner.groupAdapter.notifyDataSetChanged();
                    owner.page++;
                }
            } else if (!isNewSearch) {
                Toast.makeText(owner, R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
