/*
 * Fills the group-search screen's hot-tag adapter from the reply's list model, replacing its
 * earlier tags. A null result, or an empty or missing list, shows a load-failure toast and keeps
 * the old tags. Errors go to the shared error handler, and each callback does nothing once the
 * screen is finishing.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.ArrayList;

class SearchGroupsHotTabListener extends AbstractServiceImpl.ResultListener {
    final SearchGroupsActivity owner;

    SearchGroupsHotTabListener(SearchGroupsActivity activity) {
          super();
          this.owner = activity;
    }

    @Override
    public void onError(ServiceException serviceException) {
        if (!owner.isFinishing()) {
            SnowballApplication.getInstance().handleError(owner, serviceException);
        }
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        if (!owner.isFinishing()) {
            if (resultSupport == null) {
                Toast.makeText(owner, R.string.load_hot_tab_failure, Toast.LENGTH_SHORT).show();
                return;
            }
            // The list model must be an ArrayList of strings for this cast and the loop below.
            ArrayList<String> tags = (ArrayList<String>) resultSupport.getModel("list");
            if (tags != null && tags.size() > 0) {
                owner.tagAdapter.clear();
                for (String tag : tags) {
                    owner.tagAdapter.add(tag);
                }
            } else {
                Toast.makeText(owner, R.string.load_hot_tab_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
