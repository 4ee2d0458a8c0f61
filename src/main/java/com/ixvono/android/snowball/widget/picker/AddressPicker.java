/*
 * Builds a bottom dialog of three NumberPicker wheels for province, city and area from a two-level
 * tree of PickerItems. The dialog and its wheels are created on the first show and then reused, so
 * colours, text size and cyclic take effect only if set before that. Turning the province wheel
 * refills city and area, and turning the city wheel refills area. Confirm reads the three wheel
 * positions back through the same lookups.
 */
package com.ixvono.android.snowball.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city of it and an area of that city, in three wheels at the bottom of the
 * screen; the confirm button hands the three names to the OnPickListener.
 */
public class AddressPicker implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    public interface OnPickListener {
        void onPicked(String province, String city, String area);
    }

    /**
     * A place and the places within it (a province's cities, a city's areas).
     */
    public static class PickerItem {
        private String name;
        private ArrayList<PickerItem> children;

        public String getName() {
            return name;
        }

        public List<PickerItem> getChildren() {
            // A missing child list reads as a fresh empty list, so callers never get null and a
            // place with no children yields an empty city or area wheel.
            return children == null ? new ArrayList<PickerItem>() : children;
        }
    }

    private final Activity activity;
    /**
     * The province list; wheel values index straight into it and into its children.
     */
    private ArrayList<PickerItem> data;
    /**
     * Whether each wheel wraps round from last to first; applied on every refill.
     */
    private boolean cyclic = true;
    private int selectedTextColor;
    private int normalTextColor;
    private int lineColor;
    private int textSize = 14;
    private OnPickListener onPickListener;
    private Dialog dialog;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker areaPicker;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextColors(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * In sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * The provinces; may be set from any thread, before show.
     */
    public synchronized void setData(ArrayList<PickerItem> data) {
        // Synchronized with hasData, so a list set on a worker thread is seen by the check in
        // show.
        this.data = data;
    }

    public synchronized boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    public void show() {
        // With no provinces there would be nothing to index, so show does nothing until data
        // arrives.
        if (!hasData()) {
            return;
        }
        // Built once; later shows reuse the same wheels and their last positions.
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(activity, R.style.customDialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView confirm = new TextView(activity);
        confirm.setText(R.string.ok);
        confirm.setTextColor(selectedTextColor);
        confirm.setGravity(Gravity.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(this);
        root.addView(confirm);

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = addWheel(wheels);
        cityPicker = addWheel(wheels);
        areaPicker = addWheel(wheels);
        root.addView(wheels);

        // The province wheel must be filled before fillCities, which reads its value to find the
        // cities.
        fill(provincePicker, data);
        fillCities();

        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus for
        // typing, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                EditText text = (EditText) picker.getChildAt(i);
                text.setTextColor(normalTextColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the names of the items in the wheel, from the first.
     */
    private void fill(NumberPicker picker, List<PickerItem> items) {
        // The array has at least one slot, so an empty list shows a single blank entry and the
        // range 0..0 stays valid.
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        // Clearing the old names first means the old, possibly shorter, array is never indexed
        // with the new range while min and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Each refill starts at the first entry, so changing a province resets city and area to
        // their first entries.
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    private List<PickerItem> cities() {
        // The wheel's names follow data's order, so position i of the province wheel is
        // data.get(i).
        return data.get(provincePicker.getValue()).getChildren();
    }

    private List<PickerItem> areas() {
        List<PickerItem> cities = cities();
        // With no cities, the city wheel holds only the blank entry, so the same empty list is
        // returned instead of indexing into it.
        return cities.isEmpty() ? cities : cities.get(cityPicker.getValue()).getChildren();
    }

    private void fillCities() {
        fill(cityPicker, cities());
        fill(areaPicker, areas());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Province and city changes cascade downward; an area change refills nothing.
        if (picker == provincePicker) {
            fillCities();
        } else if (picker == cityPicker) {
            fill(areaPicker, areas());
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (onPickListener != null) {
            List<PickerItem> cities = cities();
            List<PickerItem> areas = areas();
            // A province without cities, or a city without areas, reports "" for that level, e.g.
            // ("P", "", "").
            onPickListener.onPicked(data.get(provincePicker.getValue()).getName(),
                    cities.isEmpty() ? "" : cities.get(cityPicker.getValue()).getName(),
                    areas.isEmpty() ? "" : areas.get(areaPicker.getValue()).getName());
        }
    }
}
