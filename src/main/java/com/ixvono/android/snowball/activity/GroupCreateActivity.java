/*
 * Collects a group name and description. Opened with "fromAct" 1, it edits an existing group: the
 * fields are prefilled from the intent and the OK item sends the change through UserService.
 * Otherwise it is the first creation step: the Next item validates the input and starts
 * GroupTagsCreateActivity for a result, and this activity finishes once that step returns
 * RESULT_OK. Both items apply the same limits, a name of 4 to 10 characters and a description of
 * 10 to 200.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.Timer;

public class GroupCreateActivity extends BaseActivity {

    EditText nameInput;
    private EditText descInput;
    /**
     * Stays 0 when the intent has no "fromAct" extra; only the value 1 switches to the OK menu and
     * the edit branch.
     */
    private int fromActivity;
    private String groupId;
    private UserService userService;
    /**
     * In edit mode, type and tags come from the intent and are passed back unchanged with the
     * update.
     */
    private String type;
    private String tags = null;

    private String initialName;
    private String initialDesc;

    protected void initActionBarTitle() {
        showMessageRes(R.string.create_group);
    }

    /**
     * Sends the new name and description together with the intent's tags and type; avatar URL and
     * path go as null. The text is passed as typed, without the trimming that the Next path
     * applies.
     */
    private void updateGroupInfo(String name, String desc){
        long userId = UserSettings.getInstance().getUserId();
        userService.updateGroupByUser(userId, groupId + "",
                name, desc, tags, null, null, type,
                new GroupCreateListener(GroupCreateActivity.this));
    }

    private void prepareUi(){
    }

    /**
     * In creation mode initialName and initialDesc are null, which leaves both fields empty.
     * ADJUST_PAN pans the window so the focused field stays visible above the soft keyboard.
     */
    private void initViews() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        nameInput = (EditText) findViewById(R.id.et_group_name);
        nameInput.setText(initialName);

        descInput = (EditText) findViewById(R.id.et_group_description);
        descInput.setText(initialDesc);

        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();

        // The task runs once on the Timer's own thread, 200 ms after the focus request above, not
        // on the UI thread.
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask2(this), 200);
    }

    /**
     * Request code 16387 (16384 + 3) identifying the tags step started from the Next item.
     */
    private static final int CREATE_GROUP_FINISH = (1 << 14) + 3;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from that step closes this screen as well; any other result goes to the
        // base class.
        if(requestCode==CREATE_GROUP_FINISH&&resultCode==RESULT_OK){
            this.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        userService = new UserServiceImpl(this);
        // -1 marks a missing extra, in which case fromActivity keeps its default of 0.
        if (getIntent().getIntExtra("fromAct", -1) != -1) {
            fromActivity = getIntent().getIntExtra("fromAct", -1);
            if (fromActivity == 1) {
                groupId = getIntent().getStringExtra("group_id");
                initialName = getIntent().getStringExtra("group_name");
                initialDesc = getIntent().getStringExtra("group_desc");
                type = getIntent().getStringExtra("type");
                tags = getIntent().getStringExtra("tags");
            }
        }
        try {
            initActionBarTitle();
            initViews();
            prepareUi();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(fromActivity == 1) {
            getMenuInflater().inflate(R.menu.ok, menu);
        } else {
            getMenuInflater().inflate(R.menu.next, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.menu_next:
                // Lengths are counted on the raw text. A name like "abc" (3) or an 11-character
                // name is rejected with a toast, and the item still counts as handled.
                if(nameInput.getText().toString().length()<4){
                    Toast.makeText(this, R.string.group_name_not_allow_less_than_4_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(nameInput.getText().toString().length()>10){
                    Toast.makeText(this, R.string.group_name_not_allow_more_than_10_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(descInput.getText().toString().length()<10){
                    Toast.makeText(this, R.string.group_desc_not_allow_less_than_10_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(descInput.getText().toString().length()>200){
                    Toast.makeText(this, R.string.group_desc_not_allow_more_than_200_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Values are trimmed before being handed on, and "fromAct" 0 marks the next step
                // as part of creation.
                Intent intent = new Intent(GroupCreateActivity.this, GroupTagsCreateActivity.class);
                intent.putExtra("groupname", nameInput.getText().toString().trim());
                intent.putExtra("desc", descInput.getText().toString().trim());
                intent.putExtra("fromAct", 0);
                startActivityForResult(intent,CREATE_GROUP_FINISH);
                break;
            case R.id.menu_ok:
                // Same four checks as the Next item, because the edit path is validated
                // separately.
                if(nameInput.getText().toString().length()<4){
                    Toast.makeText(this, R.string.group_name_not_allow_less_than_4_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(nameInput.getText().toString().length()>10){
                    Toast.makeText(this, R.string.group_name_not_allow_more_than_10_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(descInput.getText().toString().length()<10){
                    Toast.makeText(this, R.string.group_desc_not_allow_less_than_10_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(descInput.getText().toString().length()>200){
                    Toast.makeText(this, R.string.group_desc_not_allow_more_than_200_worlds, Toast.LENGTH_SHORT).show();
                    return true;
                }
                updateGroupInfo(nameInput.getText().toString(), descInput.getText().toString());
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
