/*
 * Converts a JSON response into a ResultSupport holding its text, after ApiUtils.checkResult has
 * had the chance to throw a ServiceException.
 */
package com.ixvono.android.snowball.http;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.ApiUtils;

import org.json.JSONObject;

final class JsonResultBuilder extends NetClient.ResultBuilder {
    @Override
    public ResultSupport buildResult(JSONObject response) throws ServiceException {
        ApiUtils.checkResult(response);

        // A null response yields a ResultSupport with an empty string.
        if (null == response) {
            return new ResultSupport("");
        } else {
            return new ResultSupport(response.toString());
        }
    }
}
