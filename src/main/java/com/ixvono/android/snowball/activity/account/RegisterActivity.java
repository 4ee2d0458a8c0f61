/*
 * Profile registration screen reached after the phone step. It copies the verification code, phone
 * number, area code and password from the starting intent into an AccountDTO. It also wires click
 * handlers for the avatar, height and weight, province, birthday, sex and submit controls, and
 * starts registration through the static startRegister. onCreate creates the service and photo
 * picker first, then hides the action bar, sets the title and binds views, and only then runs
 * initData, which needs the bound views. Listener classes in this package read and write the
 * package-private fields directly.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.PhotoPicker;

public class RegisterActivity extends BaseActivity {
    private ImageView homeButton;
    ImageView avatarView;
    TextView errorText;
    RelativeLayout messageLayout;
    EditText nickEdit;
    private Button registerButton;
    PreferenceItemValue heightWeightItem;

    PreferenceItemValue ageItem;

    PreferenceItemValue sexItem;
    private PreferenceItemValue areaItem;
    private PreferenceItemValue nickItem;

    int heightValue;
    int weightValue;
    int confirmedHeight = 0;
    int confirmedWeight = 0;
    /**
     * Created in onCreate, either fresh or from state saved in onSaveInstanceState, and shared
     * with the avatar click listener and the activity-result handling.
     */
    PhotoPicker avatarPicker;
    /**
     * Stays 0 when the intent carries no code or an empty one.
     */
    private int verifyCode = 0;
    AccountService accountService;
    AccountDTO account;

    DatePickerDialog birthdayPicker;
    int birthYear = 0;
    /**
     * These defaults are replaced in initData by the intent extras, which are null when an extra
     * is absent.
     */
    String phoneNumber = "";
    String areaCode = "";
    String password = "";
    /**
     * Set by AvatarPathCallback; it stays empty when no photo was picked.
     */
    String avatarPath = "";

    // Gives the submit listener access to the private register call
    static void startRegister(RegisterActivity activity, String accountId) {
        activity.register(accountId);
    }

    /**
     * Only the account id is trimmed; password and area code are the intent values. The callback
     * gets the untrimmed id and stores it as the auto-login name.
     */
    private void register(String accountId) {
        SnowballApplication.getInstance().register(accountId.trim(), password, null, areaCode, new RegisterResponseCallback(this, accountId));
    }

    protected void setupTitle() {
        showMessageRes(R.string.register);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated activity_register
     * layout.
     */
    protected void bindViews() {
        nickEdit = (EditText) findViewById(R.id.nick_value);
        ageItem = (PreferenceItemValue) findViewById(R.id.age_reg_li);
        heightWeightItem = (PreferenceItemValue) findViewById(R.id.height_weight_li);
        areaItem = (PreferenceItemValue) findViewById(R.id.area_register_li);
        sexItem = (PreferenceItemValue) findViewById(R.id.sex_type_li);
        registerButton = (Button) findViewById(R.id.regist_btn);
        avatarView = (ImageView) findViewById(R.id.avatar);
        homeButton = (ImageView) findViewById(R.id.goHome);
        messageLayout = (RelativeLayout) findViewById(R.id.msg_info);
        errorText = (TextView) findViewById(R.id.msg_text_error);

        nickEdit.addTextChangedListener(new NicknameWatcher(this));
    }

    protected void initData() {
        homeButton.setOnClickListener(new RegisterBackListener(this));

        avatarView.setOnClickListener(new AvatarClickListener(this));

        // The code is parsed only when the extra is present and non-empty; for example "0123"
        // becomes 123.
        if (getIntent().getStringExtra("verifyCode") != null
                && getIntent().getStringExtra("verifyCode").length() > 0) {
            verifyCode = Integer.parseInt(getIntent().getStringExtra(
                    "verifyCode"));
        }
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        areaCode = getIntent().getStringExtra("areaCode");
        password = getIntent().getStringExtra("password");

        account = new AccountDTO();
        account.setPhoneNumber(phoneNumber);
        account.setVerifyCode(verifyCode);
        account.setAreaCode(areaCode);
        account.setPassword(password);

        heightWeightItem.setOnClickListener(new HeightWeightClickListener(this));
        areaItem.setOnClickListener(new ProvinceClickListener(this));

        ageItem.setOnClickListener(new BirthdayClickListener(this));
        sexItem.setOnClickListener(new SexTypeClickListener(this));

        registerButton.setOnClickListener(new RegisterSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the photo picker so it can handle its own requests; the
        // checks below act only on request codes 100 and 101.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
        // For request 100, the item shows the trimmed text while the account keeps the text as
        // returned.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("text") != null) {
                String text = data.getStringExtra("text");
                nickItem.setValue(text.trim());
                account.setNickname(text);
            }
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data.getStringExtra("provinceCity") != null) {
                String province = data.getStringExtra("provinceCity");
                areaItem.setValue(province);
                // The value is split on spaces into province then city; for example, "Zhejiang
                // Hangzhou" gives province Zhejiang and city Hangzhou.
                String[] provinceCity = province.split(" ");
                account.setCity(provinceCity[1]);
                account.setProvince(provinceCity[0]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        accountService = new AccountServiceImpl(this);
        AvatarPathCallback avatarPathCallback = new AvatarPathCallback(this);
        // After recreation the picker rebuilds its state from the bundle saved under
        // PhotoPicker.TAG; otherwise it starts fresh.
        if (savedInstanceState != null) {
            avatarPicker = new PhotoPicker(
                    savedInstanceState.getBundle(PhotoPicker.TAG), this,
                    avatarPathCallback);
        } else {
            avatarPicker = new PhotoPicker(this, 1, 0, avatarPathCallback);
        }

        getSupportActionBar().hide();
        setupTitle();

        // Views are bound before initData, because initData sets listeners on them.
        bindViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setContentView(new View(getApplication()));
        System.gc();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the picker state under PhotoPicker.TAG, the key onCreate reads back.
        outState.putBundle(PhotoPicker.TAG, this.avatarPicker.saveState());
        super.onSaveInstanceState(outState);
    }
}
