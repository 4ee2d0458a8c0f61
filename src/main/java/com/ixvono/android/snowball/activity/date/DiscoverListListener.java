/*
 * Receives the group list requested by DiscoveryFragment.loadDiscoverList. When the "list" model
 * holds groups, it sets them as the adapter's secondary groups next to the locally built primary
 * ones. Errors are ignored, so on failure only the primary groups appear.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.DiscoveryGroup;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;

class DiscoverListListener extends AbstractServiceImpl.ResultListener {

    final DiscoveryFragment fragment;

    DiscoverListListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ServiceException e) {
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        List<DiscoveryGroup> groupList = (List<DiscoveryGroup>) resultSupport.getModel("list");
        // An empty result leaves any secondary groups set earlier unchanged instead of clearing
        // them.
        if (!CollectionUtils.isEmpty(groupList)) {
            fragment.adapter.setSecondaryGroups(groupList);
        }
    }
}
