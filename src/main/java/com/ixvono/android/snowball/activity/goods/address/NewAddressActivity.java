/*
 * Form for creating an address or editing one, chosen by the "type" extra. In update mode the
 * "address" extra fills in the fields and supplies addressId plus the province, city and area that
 * save requests send. The region picker is set up on the main thread, but its city list is parsed
 * from the city.json asset on a ThreadPoolManager worker and handed to it only when that list is
 * non-empty. addAddress and updateAddress send the typed values plus the stored region through the
 * goods service.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.utils.AssetUtils;
import com.ixvono.android.snowball.widget.picker.AddressPicker;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.ArrayList;

public class NewAddressActivity extends BaseActivity {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_UPDATE = 1;

    EditText nameEdit;
    EditText phoneEdit;
    TextView addressView;
    EditText infoEdit;
    TextView saveButton;
    String province;
    String city;
    String area;
    GoodsService goodsService;
    String addressId;
    AddressPicker picker;
    private ArrayList<AddressPicker.PickerItem> cities;

    int type = TYPE_ADD;
    private AddressBean address = null;
    boolean canPick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add);
        // Any value other than TYPE_UPDATE is treated as an add, both here and in initTitle.
        type = getIntent().getIntExtra("type", TYPE_ADD);
        initTitle();
        goodsService = new GoodsServiceImpl(this);
        findViews();
        if(type == TYPE_UPDATE) {
            address = getIntent().getParcelableExtra("address");
            // An update request without an address returns early, so the fields stay empty, no
            // picker is built and no click listeners are attached.
            if(address == null)
                return;
            addressId = address.getAddressId();
        }
        bindFields();

        picker = new AddressPicker(this);
        picker.setCyclic(false);
        picker.setTextColors(-109998, -6710887);
        // Reuses the first text color for the divider line.
        picker.setLineColor(-109998);
        picker.setTextSize(12);
        picker.setOnPickListener(new AddressSaveClickListener(this));

        // Reading the asset and parsing the JSON are kept off the main thread.
        ThreadPoolManager.getInstance().execute(new CityLoadTask());
    }

    private void initTitle() {
        if(type==TYPE_ADD)
            setTitleText(R.string.add_title_address);
        else {
            setTitleText(R.string.update_title_address);
        }
    }

    class CityLoadTask implements Runnable {

        /**
         * Only the enclosing activity can create this task.
         */
        private CityLoadTask() {}

        @Override
        public void run() {

            String cityJson = AssetUtils.readAsset(NewAddressActivity.this, "city.json");
            // The type token gives Gson the list's element type, which a plain class literal
            // cannot carry. The parsed list is stored in the activity's cities field.
            cities = (ArrayList) GsonUtils.getGson().fromJson(cityJson, new CityListTypeToken(this)
                    .getType());
            // A null or empty list leaves the picker without data.
            if (!CollectionUtils.isEmpty(cities)) {
                picker.setData(cities);
            }
        }
    }

    private void findViews() {

        nameEdit = (EditText) findViewById(R.id.address_name);
        phoneEdit = (EditText) findViewById(R.id.address_phone);
        addressView = (TextView) findViewById(R.id.address);
        infoEdit = (EditText) findViewById(R.id.address_info);
        saveButton = (TextView) findViewById(R.id.save_btn);
    }

    private void bindFields() {
        if(address != null) {
            nameEdit.setText(address.getName());
            // Puts the cursor after the name; this needs a non-null name on the address.
            nameEdit.setSelection(address.getName().length());
            phoneEdit.setText(address.getPhone());
            addressView.setText(getString(R.string.address_show, address.getProvince(), address.getCity(), address.getArea()));
            infoEdit.setText(address.getInfo());
            // Stores the region so that saving without reopening the picker sends these same
            // values.
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
        }

        // The listeners are attached in both modes; the early return in onCreate is the only path
        // that skips them.
        saveButton.setOnClickListener(new AddressPickerClickListener(this));
        addressView.setOnClickListener(new CityPickerClickListener(this));
    }

    public void updateAddress(String name, String phone, String addressDetail) {
        // In add mode addressId is never set, so this method sends nothing.
        if (!TextUtils.isEmpty(addressId)) {

            // The callback also receives the new name.
            goodsService.updateAddress(addressId, name, phone, province, city, area, addressDetail, new UpdateAddressCallback(this, name));
        }
    }

    public void addAddress(String name, String phone, String addressDetail) {
        // Sends no id; the region comes from the province, city and area fields, which may still
        // be null if nothing has been picked.
        goodsService.addAddress(name, phone, province, city, area, addressDetail, new AddAddressCallback(this));
    }
}
