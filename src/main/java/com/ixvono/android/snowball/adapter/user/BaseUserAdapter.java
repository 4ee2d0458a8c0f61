/*
 * Shared base for the user list adapters. Subclasses pick the layout and holder in
 * onCreateViewHolder, and UserViewHolder binds the fields every user bean has. Binding loads the
 * avatar, shows the name with a VIP badge when the vip flag is "1", and builds one description
 * line from whichever of age, height, weight and sex type are present.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUserAdapter<T extends BaseUserBean> extends ListRecyclerAdapter<T> {


    public BaseUserAdapter(Context context) {
        super(context);
    }

    /**
     * Needs a layout with the avatar, username and desc ids; subclasses extend it to bind extra
     * views after super.bind.
     */
    protected class UserViewHolder extends ItemHolder {
        SimpleDraweeView avatarView;

        TextView nameView;

        TextView descView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            descView = (TextView) itemView.findViewById(R.id.desc);
            nameView = (TextView) itemView.findViewById(R.id.username);
        }

        @Override
        public void bind(T item) {
            super.bind(item);
            FrescoBuilder.getInstance().loadImage(getContext(), item.getAvatar(), avatarView);
            nameView.setText(item.getUsername());
            // The else branch clears the badge because a recycled holder may still show it from an
            // earlier VIP user.
            if ("1".equals(item.getVip())) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_vip, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Only non-empty fields are kept, joined with " , ". For example, an age and a sex
            // type with no height or weight give "<age text> , <sex type>"; with no fields set the
            // text is empty.
            List<String> notEmptyList = new ArrayList<String>();
            if (!TextUtils.isEmpty(item.getAge()))     notEmptyList.add(getContext().getString(R.string.age_with_number, item.getAge()));
            if (!TextUtils.isEmpty(item.getHeight()))  notEmptyList.add(getContext().getString(R.string.height_with_number, item.getHeight()));
            if (!TextUtils.isEmpty(item.getWeight()))  notEmptyList.add(getContext().getString(R.string.weight_with_number, item.getWeight()));
            if (!TextUtils.isEmpty(item.getSexType())) notEmptyList.add(item.getSexType());
            descView.setText(TextUtils.join(" , ", notEmptyList));

        }
    }
}
