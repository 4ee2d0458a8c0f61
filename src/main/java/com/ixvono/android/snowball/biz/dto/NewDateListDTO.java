/*
 * The callback form of DateServiceImpl.searchDateNew builds this from the reply's data with Gson,
 * mapping "list" onto searchData and the other fields by name.
 */
package com.ixvono.android.snowball.biz.dto;

import com.ixvono.android.snowball.bean.NewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of date search results with its offset, page size and the total count.
 */
public class NewDateListDTO extends BaseResponse {

    @SerializedName("list")
    private List<NewData> searchData;
    private int total;
    /**
     * Read from a key spelled exactly "offSet", since no SerializedName renames it.
     */
    private int offSet;
    private int pageSize;

    public List<NewData> getSearchData() {
        return searchData;
    }

    public int getTotal() {
        return total;
    }

    public int getOffSet() {
        return offSet;
    }

    public int getPageSize() {
        return pageSize;
    }
}
