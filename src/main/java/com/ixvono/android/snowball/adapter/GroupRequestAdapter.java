/*
 * Lists pending join requests for one group, each row with the applicant's avatar, name, and
 * accept and reject buttons. The avatar opens the profile through ProfileClickListener. The
 * buttons call acceptRequest or rejectRequest, which show a progress dialog and send the call
 * through GroupService. From then on the result listeners own the dialog, and on success they
 * remove the applicant from the shared requests list and refresh the rows.
 */
package com.ixvono.android.snowball.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.List;

public class GroupRequestAdapter extends BaseAdapter {

    /**
     * These fields are package-private so the listener and runnable classes in this package can
     * read them and change the list.
     */
    Context context;
    /**
     * This is the caller's list held by reference, so removals made here also change the caller's
     * list.
     */
    List<NewGroupMemberInfo> requests;
    String groupId;
    private GroupService groupService;

    public GroupRequestAdapter(Context context, List<NewGroupMemberInfo> patchMessages, String id) {
        this.context = context;
        this.requests = patchMessages;
        this.groupService = new GroupServiceImpl(this.context);
        // Concatenating with "" turns a null id into the text "null" rather than leaving the field
        // null.
        this.groupId = "" + id;
    }

    final void acceptRequest(NewGroupMemberInfo applyMember) { // 同意入群请求
        // The dialog cannot be dismissed by touching outside it. It is handed to the result
        // listener, which is the only code that dismisses it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.accepting));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        sendAccept(applyMember, pd);
    }

    private void sendAccept(final NewGroupMemberInfo applyMember, final ProgressDialog pd) {
        AcceptApplyListener acceptApplyListener = new AcceptApplyListener(this, pd, applyMember);

        // The applicant's uid is sent as text, one uid per call to the batch join method.
        this.groupService.joinGroupByBatch(groupId, "" + applyMember.getUid(), acceptApplyListener);
    }

    final void rejectRequest(final NewGroupMemberInfo applyMember) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.rejecting));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        sendReject(applyMember, pd);

    }

    private void sendReject(final NewGroupMemberInfo applyMember, final ProgressDialog pd) {
        IgnoreApplyListener ignoreApplyListener = new IgnoreApplyListener(this, pd, applyMember);
        this.groupService.ignoreApply(groupId, "" + applyMember.getUid(), ignoreApplyListener);
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestHolder holder = null;
        if (convertView == null) {
            holder = new RequestHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.date_request_list_item, parent, false);

            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.acceptButton = (TextView) convertView.findViewById(R.id.accept);
            holder.rejectButton = (TextView) convertView.findViewById(R.id.reject);

            convertView.setTag(holder);
        } else {
            holder = (RequestHolder) convertView.getTag();
        }

        // New listeners are created on every bind, so a recycled row's avatar and buttons always
        // act on the applicant at its current position.
        final NewGroupMemberInfo member = requests.get(position);

        FrescoBuilder.getInstance().loadImage(context, member.getAvatar(), holder.avatar);
        holder.avatar.setOnClickListener(new ProfileClickListener(this, member));

        holder.username.setText(member.getUsername());
        holder.desc.setText(R.string.join_group_request);

        holder.acceptButton.setOnClickListener(new AcceptClickListener2(this, member));
        holder.rejectButton.setOnClickListener(new RejectClickListener2(this, member));
        return convertView;
    }

    public class RequestHolder {
        public SimpleDraweeView avatar;
        public TextView username;
        public TextView desc;
        public TextView acceptButton;
        public TextView rejectButton;
    }

}
