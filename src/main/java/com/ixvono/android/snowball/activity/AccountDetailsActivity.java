/*
 * Edits the current user's profile details. onCreate binds the toolbar and a list header holding
 * the fixed rows, then attaches listeners and asks UserService for the user's fields and profile.
 * parseFields turns a result's data into userFields, which UserFieldAdapter shows. Edits returned
 * from child screens are recorded in changedValues; saveProfile sends that map, and the back key
 * checks it before leaving. When started with form 11, the screen also uploads the avatar at
 * avatarPath and shows a jump button in place of the back button.
 */
package com.ixvono.android.snowball.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.UserFieldAdapter;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.bean.UserFiled;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.TextLengthUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailsActivity extends BaseActivity implements View.OnClickListener {

	EditText nicknameEdit;
	TextView heightValueView;
	TextView weightValueView;
	TextView areaValueView;
	TextView roleValueView;
	TextView figureValueView;
	ProfileBean profile;
	Button saveButton;
	private Button jumpButton;
	private ListView accountList;
	private UserSettings userSession;
	PreferenceItemValue oldValueItem;
	private RelativeLayout heightLayout;
	private RelativeLayout weightLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout roleLayout;
	private RelativeLayout figureLayout;
	private UserService userService = null;
	private ProfileBean profileDraft = null;
	private ImageButton goBackButton;
	private TextView titleView;
	UserFieldAdapter adapter;
	List<UserFiled> userFields = new ArrayList<UserFiled>();
	private View headerView = null;
	/**
	 * Maps a field name to its new value for each pending edit. Only these entries are sent on
	 * save, and a non-empty map makes the back key ask for confirmation.
	 */
	Map<String, String> changedValues = new HashMap<String, String>();
	Handler handler = new AccountDetailsHandler(this);
	/**
	 * Request code for field editor screens. onActivityResult also uses it as the index into
	 * userFields, so it must equal the position of the field being edited.
	 */
	int filedRequestCode = 0;
	/**
	 * Set from the "form" intent extra, or -1 when the extra is absent. The value 11 puts
	 * setupListeners into avatar upload mode.
	 */
	int form = 0;
	/**
	 * onCreate replaces this with the "avatarPath" extra, which is null when the extra is missing.
	 * It is read only when form is 11.
	 */
	private String avatarPath = "";
	
	private void bindToolbar() {
		this.goBackButton = (ImageButton) this.findViewById(R.id.goBack);
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.saveButton = (Button) this.findViewById(R.id.save_button);
		this.titleView.setText(R.string.modify_detail);
		// Gray marks the save button as having nothing new; onActivityResult turns it red.
		this.saveButton.setTextColor(Color.GRAY);
	}

	private void bindHeader() {
		this.jumpButton = (Button) findViewById(R.id.jump_button);
		this.accountList = (ListView) findViewById(R.id.account_list);
		headerView = View.inflate(this, R.layout.user_filed_header, null);
		// The header is added with isSelectable false, so it is not selectable as a list item. It
		// is added here, before setupListeners sets the adapter.
		accountList.addHeaderView(headerView, null, false);
		oldValueItem = (PreferenceItemValue) headerView.findViewById(R.id.old_value_li);
		heightLayout = (RelativeLayout) headerView.findViewById(R.id.height_li_filed);
		weightLayout = (RelativeLayout) headerView.findViewById(R.id.weight_li_filed);
		areaLayout = (RelativeLayout) headerView.findViewById(R.id.area_li);
		roleLayout = (RelativeLayout) headerView.findViewById(R.id.role_li_);
		figureLayout = (RelativeLayout) headerView.findViewById(R.id.figure_li_);
		nicknameEdit = (EditText) headerView.findViewById(R.id.nickname_li_value);
		heightValueView = (TextView) headerView.findViewById(R.id.height_li_value);
		weightValueView = (TextView) headerView.findViewById(R.id.weight_li_value);
		areaValueView = (TextView) headerView.findViewById(R.id.area_li_value);
		roleValueView = (TextView) headerView.findViewById(R.id.role_li_value);
		figureValueView = (TextView) headerView.findViewById(R.id.figure_li_value);
		oldValueItem.setLine(R.color.D8d8d8);
	}

	/**
	 * Maps answer codes to the labels shown for them. The map is filled once, when the class
	 * loads.
	 */
	static Map<String, String> answerLabels = new HashMap<String, String>();
	static {
		AccountDetailsActivity.answerLabels.put("1", "攻");
		AccountDetailsActivity.answerLabels.put("0", "受");
		AccountDetailsActivity.answerLabels.put("0.5", "攻受皆可");
		AccountDetailsActivity.answerLabels.put("~", "其他");
	}

	DatePickerDialog datePicker;
	int pickerYear;
	int pickerMonth;
	int pickerDay;
	int heightIndex;
	int weightIndex;

	final void goToMain() {
		Intent firstIntent = new Intent(this, MainActivity.class);
		// These flags start MainActivity in a fresh task and clear the screens beneath it; finish
		// then drops this one.
		firstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(firstIntent);
		this.finish();
	}
	
	final void confirmCancelAccount() {
		BeautyDialog dialog = new BeautyDialog(this, 2);
		Resources resources = this.getResources();
		dialog.setMessage(resources.getString(R.string.canle_account));
		dialog.setPositiveButton(resources.getString(R.string.confirm), new PositiveCancelListener(this));
		dialog.setNegativeButton(resources.getString(R.string.cancel), new NegativeDismissListener(this));
		dialog.show();
	}
	
	private void setupListeners() {
		oldValueItem.setOnClickListener(new BirthdayPickerClickListener(this));
		adapter = new UserFieldAdapter(this, userFields);
		accountList.setAdapter(adapter);
		
		// userService is created here, so loadProfile and uploadAvatar only work after this method
		// has run.
		userService = new UserServiceImpl(this);
		userSession = UserSettings.getInstance();
		
		goBackButton.setOnClickListener(new AccountBackOrSaveListener(this));
		saveButton.setOnClickListener(new AccountSaveChangesListener(this));
		if (form == 11) {
			goBackButton.setVisibility(View.GONE);
			jumpButton.setVisibility(View.VISIBLE);
			uploadAvatar(avatarPath);
		}
		jumpButton.setOnClickListener(new AccountSaveAndExitListener(this));
		userService.getUserFiled(String.valueOf(userSession.getUserId()), new AccountDetailsListener(this));
		nicknameEdit.addTextChangedListener(new AccountNameWatcher(this));
		
		heightLayout.setOnClickListener(new AccountHeightClickListener(this));
		weightLayout.setOnClickListener(new AccountWeightClickListener(this));
	    areaLayout.setOnClickListener(new ProvinceFormClickListener(this));
	    roleLayout.setOnClickListener(new SexTypeClickListener(this));
		figureLayout.setOnClickListener(new BodyTypeClickListener(this));
		 AccountFieldClickListener l = new AccountFieldClickListener(this);
		  // List rows get their clicks through the adapter; the fixed header rows are wired
		  // directly above.
		  adapter.setClickListener(l);
		
		
	}
	
	private void loadProfile(long userId) {
		userService.getUserProfile(userId, new ProfileLoadResultListener2(this));
	}
	
	void showOptionsDialog(UserFiled filed, UserFieldAdapter.FieldHolder holder, int index) {
	    new AlertDialog.Builder(this).setTitle(filed.getText()).setItems(filed.getOptions(),
	        new UserFieldOptionClickListener(this, holder, filed, index)).show();
	}
	final void saveProfile() {
		    // The nickname is trimmed and measured with TextLengthUtils. Only lengths 4 through 16
		    // pass: 3 shows the too-short toast, 17 shows the too-long toast, and anything in
		    // range sends changedValues. A duration of 0 is Toast.LENGTH_SHORT.
		    int length = TextLengthUtils.countWeightedLength(this.nicknameEdit.getText().toString().trim());
		    if (length < 4) {
		    	 Toast.makeText(this, com.ixvono.android.snowball.R.string.restrictions_nickname_less, 0).show();
		    } else if (length > 16) {
		    	 Toast.makeText(this, com.ixvono.android.snowball.R.string.restrictions_nickname_more, 0).show();
		    } else {
		    	  userService.updateUserProfile(changedValues,
				     new ProfileUpdateResultListener(this));
		    }
	}

	void parseFields(ResultSupport rs) {
		try {
			Gson gson = GsonUtils.getGson();
			Type type = new UserFieldTypeToken(this).getType();
			// Parses the string form of the "data" model into a new list that replaces userFields,
			// so the adapter is handed the new list. On any exception the stack trace is printed
			// and the old list stays.
			userFields = gson.fromJson(rs.getModel("data").toString(), type);
			adapter.setFields(userFields);
			handler.sendEmptyMessage(0);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	String city = "";
	String province = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned result turns the save button red, whatever its request or result code.
		saveButton.setTextColor(Color.RED);
		if(requestCode == 101 &&
				resultCode ==Activity.RESULT_OK) {
			if(data.getStringExtra("provinceCity") != null) {
				String provinceCity = data.getStringExtra("provinceCity");
				this.areaValueView.setText(provinceCity);
				// provinceCity holds the province and city separated by a space. "P C" splits into
				// province P and city C; both go into changedValues and into the province and city
				// fields.
				String[] str =provinceCity.split(" ");
				this.changedValues.put("city", str[1]);
				this.changedValues.put("province", str[0]);
				city = str[1];
				province = str[0];
			}

		}
		if (requestCode == this.filedRequestCode && resultCode == Activity.RESULT_OK) {
			if (data.getStringExtra("text") != null) {
				String text = data.getStringExtra("text");
				// Here requestCode equals filedRequestCode and serves as the index of the edited
				// field. The new text is stored under that field's name.
				UserFiled uf = userFields.get(requestCode);
				userFields.get(requestCode).setTextValue(text);
				adapter.setFields(userFields);
				handler.sendEmptyMessage(0);
				changedValues.put(uf.getField(), text);
				Log.d("userFiled", uf.toString());
			}
			if (data.getStringExtra("provinceCity") != null) {
				String provinceCity = data.getStringExtra("provinceCity");
				userFields.get(requestCode).setTextValue(provinceCity);
				handler.sendEmptyMessage(0);
				// A province and city answer from a field editor is stored whole under hometown
				// rather than split.
				changedValues.put("hometown", provinceCity);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onClick(View v) { 
		int id = v.getId();
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.showLoading();
		setContentView(R.layout.account_details);
		this.profileDraft = new ProfileBean();
		// The extras are read before setupListeners, which checks form and uploads avatarPath.
		form = this.getIntent().getIntExtra("form", -1);
		avatarPath = this.getIntent().getStringExtra("avatarPath");
		this.bindToolbar();
		this.bindHeader();
		this.setupListeners();
		// loadProfile must follow setupListeners, which creates userService.
		this.loadProfile(UserSettings.getInstance().getUserId());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
        // Back with pending edits shows the cancel confirmation and consumes the key by returning
        // true; otherwise the default handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.changedValues.size() > 0) {
        	this.confirmCancelAccount();
        } else {
        	flag = super.onKeyDown(keyCode, event);
        }
        return flag;
	}

	private void uploadAvatar(String filePath) {
		userService.updateAvatar(new File(filePath), new AvatarUpdateResultListener2(this));
	}
}
