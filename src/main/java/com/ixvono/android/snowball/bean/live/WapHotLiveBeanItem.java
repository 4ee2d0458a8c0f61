/*
 * One entry of a hot-live list. It can hold a single HotLiveBean, a list of CircleAdBean ads or a
 * list of followed HotLiveBean rooms, along with an int type set by the caller. Nothing here ties
 * the type to which of these fields is filled.
 */
package com.ixvono.android.snowball.bean.live;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;

import java.util.List;

public class WapHotLiveBeanItem
{
    private HotLiveBean bean;

    private List<CircleAdBean> ad;

    private List<HotLiveBean> follow;

    /**
     * Package-private with no initial value, so it reads 0 until setType is called.
     */
    int type;


    public HotLiveBean getBean()
    {
        return bean;
    }

    public void setBean(HotLiveBean bean)
    {
        this.bean = bean;
    }

    public List<CircleAdBean> getAd()
    {
        return ad;
    }

    public void setAd(List<CircleAdBean> ad)
    {
        this.ad = ad;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public List<HotLiveBean> getFollow()
    {
        return follow;
    }

    public void setFollow(List<HotLiveBean> follow)
    {
        this.follow = follow;
    }


}
