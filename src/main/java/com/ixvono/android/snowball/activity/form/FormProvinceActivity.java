/*
 * One list view serves both steps: it starts with the provinces, a tap on a province stores it and
 * swaps in that province's cities, and a tap on a city finishes with the result. The province
 * field is the only state, and it decides which step a tap or Back belongs to.
 */
package com.ixvono.android.snowball.activity.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.utils.ProvinceCityUtils;

/**
 * Picks a province, then one of its cities. The choice comes back with RESULT_OK under
 * "provinceCity" as the two names joined by one space, e.g. "广东 深圳". Back from the city list
 * returns to the provinces.
 */
public class FormProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Null while the provinces are shown.
     */
    private String province;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_province);
        listView = (ListView) findViewById(R.id.form_list);
        listView.setOnItemClickListener(this);
        // The provinces come first, and province stays null until one of them is tapped.
        showItems(ProvinceCityUtils.PROVINCE);
    }

    private void showItems(String[] items) {
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) parent.getItemAtPosition(position);
        // A null province means the tapped row is a province; otherwise the row is a city of the
        // stored province.
        if (province == null) {
            province = name;
            showItems(ProvinceCityUtils.getCities(name));
        } else {
            Intent result = new Intent();
            result.putExtra("provinceCity", province + " " + name);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (province != null) {
            // Clearing the province puts taps back in the province step, so a second Back leaves
            // the screen.
            province = null;
            showItems(ProvinceCityUtils.PROVINCE);
        } else {
            super.onBackPressed();
        }
    }
}
