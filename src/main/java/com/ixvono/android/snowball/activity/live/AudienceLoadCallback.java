/*
 * Callback for fetching audience profiles. The caller supplies users, an array already sized for
 * the audience, together with mapping from uid to index. The callback fills that array in place,
 * so the slot order, not the order of the response, decides the display order.
 */
package com.ixvono.android.snowball.activity.live;

import com.ixvono.android.snowball.bean.live.LiveUser;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;
import java.util.Map;

/**
 * Puts each fetched viewer into its slot (mapping: uid to slot), caches it, then shows the whole
 * audience in order.
 */
class AudienceLoadCallback extends NetCallback {
    private final LiveFragment fragment;
    private final Map<String, Integer> mapping;
    private final LiveUser[] users;

    AudienceLoadCallback(LiveFragment owner, LiveFragment fragment, Map<String, Integer> mapping, LiveUser[] users) {
        this.fragment = fragment;
        this.mapping = mapping;
        this.users = users;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(NetResponse response) {
        List<LiveUser> list = (List<LiveUser>) response.getModel("data");
        if (list != null) {
            for (LiveUser user : list) {
                // A uid that is not in mapping is dropped. For example, with mapping {a:0, b:1}
                // and a reply of b and c, only users[1] is set, and users[0] keeps whatever it
                // held.
                Integer slot = mapping.get(user.getUid());
                if (slot != null) {
                    users[slot] = user;
                    fragment.userCache.put(user.getUid(), user);
                }
            }
        }
        // The slots and userCache are filled before this check, so a reply that arrives after
        // detach still updates the cache.
        if (fragment.getActivity() == null) {
            return;
        }
        // The adapter is rebuilt from the whole array each time rather than appended to.
        fragment.audienceAdapter.clear();
        fragment.audienceAdapter.addUsers(users);
    }

    @Override
    public void onFailure(NetError error) {
    }
}
