/*
 * Only Gson fills this DTO: it maps the reply's "list" array onto dateList and "total" by name,
 * and both stay null or 0 when absent.
 */
package com.ixvono.android.snowball.biz.dto;

import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of dates and the total count.
 */
public class DateListDTO extends BaseResponse {

    @SerializedName("list")
    private List<DateBean> dateList;
    private int total;

    public List<DateBean> getDateList() {
        return dateList;
    }

    public int getTotal() {
        return total;
    }
}
