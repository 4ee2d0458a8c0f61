/*
 * Shows a single address read-only, taken from the "address" parcelable extra of the launching
 * intent. onCreate sets the layout, looks up the four text views and then fills them. findViews
 * has to run before bindAddress because binding writes into those views.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.goods.AddressBean;

public class AddressDetailActivity extends BaseActivity {

    TextView nameView;
    TextView phoneView;
    TextView addressView;
    TextView infoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_detail);
        setTitleText(R.string.address_info);
        findViews();
        bindAddress();
    }

    private void bindAddress() {

        AddressBean addressBean = getIntent().getParcelableExtra("address");
        // With no extra, the views keep whatever text the layout gives them.
        if(addressBean != null) {
            nameView.setText(addressBean.getName());
            phoneView.setText(addressBean.getPhone());
            infoView.setText(addressBean.getInfo());
            // Province, city and area are merged into one line through the address_show format
            // string.
            addressView.setText(getString(R.string.address_show, addressBean.getProvince(), addressBean.getCity(), addressBean.getArea()));
        }
    }

    private void findViews() {

        nameView = (TextView) findViewById(R.id.address_name);
        phoneView = (TextView) findViewById(R.id.address_phone);
        addressView = (TextView) findViewById(R.id.address);
        infoView = (TextView) findViewById(R.id.address_info);
    }
}
