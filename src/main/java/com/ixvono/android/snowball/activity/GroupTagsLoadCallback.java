/*
 * Fills the tag picker from the server's "list" of tag names. It makes one TagBean per name and
 * marks it selected when the activity's tags already hold that name. Results and errors that
 * arrive after the activity starts finishing are ignored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.TagBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.ArrayList;

class GroupTagsLoadCallback extends AbstractServiceImpl.ResultListener {

    final GroupTagsCreateActivity activity;

    GroupTagsLoadCallback(GroupTagsCreateActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onError(ServiceException e) {
	if (!activity.isFinishing()) {
	    SnowballApplication.getInstance().handleError(activity, e);
	}
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ResultSupport result) {
	if (null == result || activity.isFinishing())
	    return;
	ArrayList<String> tagsArray = (ArrayList<String>) result
		.getModel("list");
	// A null list leaves the adapter unchanged and skips showTags.
	if (tagsArray != null) {
	    for (String str : tagsArray) {
		TagBean bean = new TagBean();
		bean.setName(str);
		if (activity.tags.contains(str))
		    bean.setSelected(1);
		else
		    bean.setSelected(0);
		activity.tagAdapter.addTag(bean);
	    }
	    activity.showTags();
	}
    }

}
