/*
 * Adds the list of points to the status and msg envelope. Check getStatus() before relying on
 * data.
 */
package com.ixvono.android.snowball.bean;

import java.util.List;

/**
 * The hot places reply.
 */
public class HotPointGSONBean extends BaseGSONBean {

    private List<HotPointBean> data;

    public List<HotPointBean> getData() {
        return data;
    }
}
