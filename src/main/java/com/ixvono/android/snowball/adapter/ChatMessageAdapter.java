/*
 * Specializes MessageAdapter2 for a one-to-one chat: usernames are hidden, no username counts as
 * self, and each message's sender is picked by direction from the two users given. updateUser
 * refreshes the list only when the other user's data changed.
 */
package com.ixvono.android.snowball.adapter;

import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.activity.ChatActivity;
import com.ixvono.android.snowball.bean.MsgUser;

public class ChatMessageAdapter extends MessageAdapter2{
	private MsgUser otherUser;
	private MsgUser selfUser;
	
	public ChatMessageAdapter(ChatActivity context, MsgUser otherUser, MsgUser selfUser){
		super(context);
		this.otherUser = otherUser;
        this.selfUser = selfUser;
	}

	@Override
	protected boolean shouldShowUsername() {
		return false;
	}

	@Override
	protected boolean isSelf(String username) {
		return false;
	}

    public void setOtherUser(MsgUser otherUser) {
        this.otherUser = otherUser;
    }

    @Override
	protected MsgUser getSender(EMMessage msg) {

        // Received messages belong to the other user; every other direction maps to the current
        // user.
        return msg.direct == EMMessage.Direct.RECEIVE ? otherUser : selfUser;
	}



    @Override
    protected boolean needsAck(EMMessage message) {
        return !message.isAcked();
    }

    public void updateUser(MsgUser user) {
        if (otherUser.update(user)) {
            this.notifyDataSetChanged();
        }
    }

}
