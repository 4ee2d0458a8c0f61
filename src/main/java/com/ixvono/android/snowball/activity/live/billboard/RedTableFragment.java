/*
 * Reuses the whole billboard screen, header and paging included, and changes only the data source:
 * load sends the id and the page to one of three red-packet queries chosen by type.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.os.Bundle;

import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.zank.lib.net.RequestCallback;

/**
 * A billboard of the red packets given in a live room (type 1, by room id) or to its anchor this
 * week (2) or ever (3, both by the anchor's id).
 */
public class RedTableFragment extends BillboardFragment {

    /**
     * A room id for type 1 and an anchor id otherwise; it is read in onCreate.
     */
    String id;

    public static RedTableFragment newInstance(int type, String id) {
        RedTableFragment fragment = new RedTableFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so type has already been read from the same arguments.
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    protected void load(int page, RequestCallback callback) {
        RedPacketServiceImpl service = new RedPacketServiceImpl(getActivity());
        switch (type) {
            case 1:
                service.queryRedTableRoom(id, page, PAGE_SIZE, callback);
                break;
            case 2:
                service.queryRedTableWeek(id, page, PAGE_SIZE, callback);
                break;
            // Any type other than 1 or 2 gets the all-time table.
            default:
                service.queryRedTableAll(id, page, PAGE_SIZE, callback);
                break;
        }
    }
}
