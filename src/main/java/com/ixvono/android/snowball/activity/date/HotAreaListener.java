/*
 * Receives the reply to LookAroundFragment's hot-area request. When the reply carries a non-empty
 * action and no heat map is shown, it starts loading one from that action; errors are dropped.
 */
package com.ixvono.android.snowball.activity.date;

import android.text.TextUtils;

import com.ixvono.android.snowball.R;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

// Referenced classes of package com.ixvono.android.snowball.activity.date:
//            LookAroundFragment

class HotAreaListener extends AbstractServiceImpl.ResultListener {

    final LookAroundFragment fragment;

    @Override
    public void onError(ServiceException e) {
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.action)) {
            // A heat map already on screen is left alone, so repeated replies don't stack layers.
            if (fragment.heatMap == null) {
                fragment.loadHeatMap(result.action);
                fragment.heatChartButton.setImageResource(R.drawable.hotpot_on);
            }
        }
    }

    HotAreaListener(LookAroundFragment lookaroundfragment) {
        fragment = lookaroundfragment;
    }
}
