package com.ixvono.android.snowball.biz.result;

import android.os.Parcel;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.dataobject.MessageListBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;

import java.util.List;

/**
 * You can analogy this Class to bean. It hold all the return fields for client side and implements
 * {@link Parcelable}.
 * 
 */
public class TalksDO extends ResultSupport {

	private List messages;
	private UserBean user;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest,
			int flags) {
		// Order written is parent fields, message list, then user; readFromParcel must consume
		// them in that same order.
		super.writeToParcel(dest, flags);
		dest.writeList(messages);
		dest.writeParcelable(user, flags);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.android.benben.biz.result.ResultSupport#readFromParcel(android.os.Parcel)
	 */
	@Override
	protected void readFromParcel(Parcel dest) {
		super.readFromParcel(dest);
		messages = dest.readArrayList(MessageListBean.class.getClassLoader());
		user = dest.readParcelable(UserBean.class.getClassLoader());
	}

	/**
	 * Passes a null result code module to ResultSupport. Being protected, only subclasses and this
	 * package can create instances.
	 */
	protected TalksDO() {
		super((String)null);
	}

}
