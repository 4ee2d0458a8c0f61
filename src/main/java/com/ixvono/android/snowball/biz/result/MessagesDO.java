/*
 * Carries one page of messages, with its paging counters and the sender and receiver users, across
 * an Android Parcel, on top of the result fields its superclass writes. writeToParcel and
 * readFromParcel must list the fields in the same order, with the superclass part first, because
 * the Parcel is read back by position.
 */
package com.ixvono.android.snowball.biz.result;

import android.os.Parcel;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;

import java.util.List;

/**
 * You can analogy this Class to bean. It hold all the return fields for client side and implements
 * {@link Parcelable}.
 * 
 */
public class MessagesDO extends ResultSupport {

    private List messages;
    private int total;
    /**
     * The default of 15 holds only for newly built objects, because readFromParcel replaces it
     * with the written value.
     */
    private int pageSize = 15;
    private int offset;
    private int hasMore;
    private UserBean sender;
    private UserBean receiver;


    public MessagesDO(String resultCodeModule) {
        super(resultCodeModule);
    }

    @Override
    public void writeToParcel(Parcel dest,
            int flags) {
        // The superclass fields go first so that readFromParcel can read them before these.
        super.writeToParcel(dest, flags);
        dest.writeList(messages);
        dest.writeInt(total);
        dest.writeInt(pageSize);
        dest.writeInt(offset);
        dest.writeInt(hasMore);
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(receiver, flags);
    }

    @Override
    protected void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
        // readArrayList returns a new ArrayList of the written elements, resolved through the
        // class loader of MessageBean.
        messages = dest.readArrayList(MessageBean.class.getClassLoader());
        total = dest.readInt();
        pageSize = dest.readInt();
        offset = dest.readInt();
        hasMore = dest.readInt();
        sender = dest.readParcelable(UserBean.class.getClassLoader());
        receiver = dest.readParcelable(UserBean.class.getClassLoader());
    }

    public List getMessages() {
        return messages;
    }

    public void setMessages(List messages) {
        this.messages = messages;
    }

    public UserBean getSender() {
        return sender;
    }

    public void setSender(UserBean sender) {
        this.sender = sender;
    }

    public UserBean getReceiver() {
        return receiver;
    }

    public void setReceiver(UserBean receiver) {
        this.receiver = receiver;
    }

}
