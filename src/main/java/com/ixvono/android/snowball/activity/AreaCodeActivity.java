package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.AreaCodeAdapter;
import com.ixvono.android.snowball.bean.AreaCode;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the area code of a phone number from the list in res/raw/area_code.json, grouped under
 * index letters. The pick comes back with RESULT_OK as "show" (e.g. "+86"), "code" and "name".
 */
public class AreaCodeActivity extends BaseActivity {

    ListView listView;
    AreaCodeAdapter adapter;
    List<AreaCode> areaCodes = new ArrayList<AreaCode>();
    InputStream rawStream;
    Handler handler = new AreaCodeHandler(this);
    AreaCodeAdapter.OnAreaCodeClickListener adapterListener = new AreaCodeSelectListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code);
        setTitleText(R.string.area_code_title);
        listView = (ListView) findViewById(R.id.area_code_list);
        showLoading();
        rawStream = getResources().openRawResource(R.raw.area_code);
        ThreadPoolManager.getInstance().execute(new AreaCodeLoadRunnable(this));
    }
}
