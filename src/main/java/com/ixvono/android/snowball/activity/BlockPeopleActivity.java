package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BlockUserAdapter;
import com.ixvono.android.snowball.bean.BlockUserBean;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.List;

/**
 * The users the signed-in user has blocked; tapping one offers to unblock it. The title counts
 * them.
 */
public class BlockPeopleActivity extends BaseActivity {

    BlockUserAdapter adapter;
    private UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_people);
        userService = new UserServiceImpl(this);
        adapter = new BlockUserAdapter(this);
        ListView listView = (ListView) findViewById(R.id.block_list);
        TextView hint = new TextView(this);
        hint.setText(R.string.block_list_hint);
        listView.addHeaderView(hint, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BlockPeopleItemClickListener(this));
        setTitleText(buildTitle());
        // A page size of 0 leaves the size to the server, which sends the whole list.
        userService.getBlackList(UserSettings.getInstance().getUserId(), 1, 0, new BlockListResultListener(this));
    }

    final void showBlackList(List<BlockUserBean> users) {
        adapter.clear();
        if (users != null) {
            adapter.addAll(users);
        }
        adapter.notifyDataSetChanged();
        setTitleText(buildTitle());
    }

    final String buildTitle() {
        return getString(R.string.block_list_title, adapter.getCount());
    }

    final void removeBlackUser(BlockUserBean user) {
        showLoading();
        userService.delBlack(Long.parseLong(user.getUid()), new UnblockResultListener(this, user));
    }
}
