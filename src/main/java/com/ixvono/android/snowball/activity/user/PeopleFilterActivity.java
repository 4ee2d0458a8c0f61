/*
 * Edits the people filter kept in UserSession. onCreate reads the stored enabled flag, sex, body
 * type and relationship choices, age, height and weight ranges and the online flag, shows them,
 * and hands the activity and session to a listener for each control. An overlay covers the
 * controls while filtering is off. The OK item, the home button and back all end the screen,
 * returning RESULT_OK only when the changed flag is set.
 */
package com.ixvono.android.snowball.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.utils.ConfigManager;

import java.util.Arrays;

public class PeopleFilterActivity extends BaseActivity {
    View disabledOverlay;
    CheckBox onlineCheckBox, filterCheckBox;
    PreferenceItemValue filterAge, filterHeight, filterWeight;

    String[] sexTypeLabels;
    String[] bodyTypeLabels;
    String[] relationshipLabels;
    private CheckBox[] sexCheckBoxes;
    private CheckBox[] bodyTypeCheckBoxes;
    private PreferenceItemValue filterItem;
    boolean[] sexChecked;
    boolean[] bodyTypeChecked;
    boolean[] relationshipChecked;

    /**
     * Reset to false in onCreate and read only in finishWithResult within this activity.
     */
    boolean changed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_filter);

        setupTitle();
        changed = false;
        final UserSession userSession = UserSession.getInstance();
        final ConfigManager helper = ConfigManager.getInstance();
        disabledOverlay = findViewById(R.id.disabled_overlay);
        disabledOverlay.setOnTouchListener(new FilterOverlayTouchListener(this));

        // The overlay is visible while filtering is disabled, and it takes touches meant for the
        // controls beneath it.
        disabledOverlay.setVisibility(userSession.isFilterEnabled() ? View.GONE : View.VISIBLE);
        filterCheckBox = (CheckBox) findViewById(R.id.filter_on_checkbox);
        filterCheckBox.setChecked(userSession.isFilterEnabled());
        filterCheckBox.setOnCheckedChangeListener(new FilterSwitchListener(this, userSession));

        findViewById(R.id.filter_on).setOnClickListener(new FilterToggleClickListener(this));

        sexTypeLabels = getResources().getStringArray(R.array.sex_type_item_display);
        // Stored choices are resized to the label count, and new slots default to checked. For
        // example, 2 stored flags with 4 labels give [a, b, true, true].
        sexChecked = resizeChecked(userSession.getSexTypeFilter(), sexTypeLabels.length, true);

        bodyTypeLabels = getResources().getStringArray(R.array.body_type_item_display);
        bodyTypeChecked = resizeChecked(userSession.getBodyTypeFilter(), bodyTypeLabels.length, true);

        relationshipLabels = getResources().getStringArray(R.array.relationship_status_item);
        relationshipChecked = resizeChecked(userSession.getRelationshipFilter(), bodyTypeLabels.length, true);

        filterAge = (PreferenceItemValue) findViewById(R.id.filter_age);
        filterAge.setOnClickListener(new AgeFilterClickListener(this, helper, userSession));

        filterHeight = (PreferenceItemValue) findViewById(R.id.filter_height);
        filterHeight.setOnClickListener(new HeightFilterClickListener(this, helper, userSession));

        filterWeight = (PreferenceItemValue) findViewById(R.id.filter_weight);
        filterWeight.setOnClickListener(new WeightFilterClickListener(this, helper, userSession));

        sexCheckBoxes = new CheckBox[sexTypeLabels.length];
        // Four boxes are assigned here, so the sex label array must have exactly 4 entries: fewer
        // overflows this array, and more leaves null boxes for the loop below.
        sexCheckBoxes[0] = (CheckBox) findViewById(R.id.bottom);
        sexCheckBoxes[1] = (CheckBox) findViewById(R.id.top);
        sexCheckBoxes[2] = (CheckBox) findViewById(R.id.versatile);
        sexCheckBoxes[3] = (CheckBox) findViewById(R.id.other_sex);

        SexTypeClickListener sexListener = new SexTypeClickListener(this, userSession);
        for (int i = 0; i < sexCheckBoxes.length; i++) {
            sexCheckBoxes[i].setText(sexTypeLabels[i]);
            sexCheckBoxes[i].setChecked(sexChecked[i]);
            sexCheckBoxes[i].setOnClickListener(sexListener);
        }


        bodyTypeCheckBoxes = new CheckBox[bodyTypeLabels.length];
        // Likewise, the body type label array must have exactly 5 entries.
        bodyTypeCheckBoxes[0] = (CheckBox) findViewById(R.id.bodytype_0);
        bodyTypeCheckBoxes[1] = (CheckBox) findViewById(R.id.bodytype_1);
        bodyTypeCheckBoxes[2] = (CheckBox) findViewById(R.id.bodytype_2);
        bodyTypeCheckBoxes[3] = (CheckBox) findViewById(R.id.bodytype_3);
        bodyTypeCheckBoxes[4] = (CheckBox) findViewById(R.id.bodytype_4);

        BodyTypeClickListener bodyTypeListener = new BodyTypeClickListener(this, userSession);
        for (int i = 0; i < bodyTypeCheckBoxes.length; i++) {
            bodyTypeCheckBoxes[i].setText(bodyTypeLabels[i]);
            bodyTypeCheckBoxes[i].setChecked(bodyTypeChecked[i]);
            bodyTypeCheckBoxes[i].setOnClickListener(bodyTypeListener);
        }

        filterAge.setContainerBackground(android.R.color.transparent);
        filterHeight.setContainerBackground(android.R.color.transparent);
        filterWeight.setContainerBackground(android.R.color.transparent);

        filterAge.setLine(R.color.D8d8d8);
        filterHeight.setLine(R.color.D8d8d8);
        filterWeight.setLine(R.color.D8d8d8);
        filterWeight.setLineMargins(10, 0, 10, 10);
        filterHeight.setLineMargins(10, 0, 10, 0);
        filterAge.setLineMargins(10, 0, 10, 0);

        // A range with both bounds at 0 is shown as unlimited; any other pair is shown as a range.
        if (userSession.getFilterMinAge() == 0 && userSession.getFilterMaxAge() == 0) {
            filterAge.setValue(R.string.unlimited);
        } else {
            filterAge.setValue(getString(R.string.filter_between_min_max_age, userSession.getFilterMinAge(), userSession.getFilterMaxAge()));
        }

        if (userSession.getFilterMinHeight() == 0 && userSession.getFilterMaxHeight() == 0) {
            filterHeight.setValue(R.string.unlimited);
        } else {
            // For example, a min of 170 and a max of 185 are shown as "170cm - 185cm".
            filterHeight.setValue(userSession.getFilterMinHeight() + "cm - " + userSession.getFilterMaxHeight() + "cm");
        }

        if (userSession.getFilterMinWeight() == 0 && userSession.getFilterMaxWeight() == 0) {
            filterWeight.setValue(R.string.unlimited);
        } else {
            filterWeight.setValue(userSession.getFilterMinWeight() + "kg - " + userSession.getFilterMaxWeight() + "kg");
        }


        onlineCheckBox = (CheckBox) findViewById(R.id.filter_isonline_checkbox);
        onlineCheckBox.setChecked(userSession.isFilterOnline());
        onlineCheckBox.setOnCheckedChangeListener(new OnlineSwitchListener(this, userSession));

        findViewById(R.id.filter_isonline).setOnClickListener(new OnlineToggleClickListener(this));


    }

    // Copies the stored flags into an array of the given length, padding with the default value
    private boolean[] resizeChecked(boolean arr[], int length, boolean defaultValue) {
        // Every slot starts at defaultValue, so slots not copied over keep it.
        boolean newArr[] = new boolean[length];
        Arrays.fill(newArr, defaultValue);
        // Copies min(arr.length, length) flags. Stored 6 and length 5 copy the first 5, and the
        // extra stored flag is dropped.
        System.arraycopy(arr, 0, newArr, 0, arr.length < length ? arr.length : length);
        return newArr;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            // Home and OK both return the result and close the screen.
            case android.R.id.home:
            case R.id.menu_ok:
                finishWithResult();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    protected void setupTitle() {
        setTitleRes(R.string.do_filter);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    private void finishWithResult() {
        // RESULT_OK tells the caller the filter changed; otherwise the caller gets
        // RESULT_CANCELED.
        setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();

    }

}
