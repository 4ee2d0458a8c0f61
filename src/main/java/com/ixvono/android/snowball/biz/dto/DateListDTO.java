package com.ixvono.android.snowball.biz.dto;

import com.ixvono.android.snowball.biz.dataobject.DateBean;
import java.util.List;

/**
 * A page of dates and the total count.
 */
public class DateListDTO extends BaseResponse {

    private List<DateBean> dateList;
    private int total;

    public List<DateBean> getDateList() {
        return dateList;
    }

    public int getTotal() {
        return total;
    }
}
