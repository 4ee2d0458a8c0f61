package com.ixvono.android.snowball.utils.picker;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A drop-down list shown in a toolbar: each item has a name to show and a value that is reported
 * to the listener when the item is picked.
 */
public class ListPickerBuilder {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String value);
    }

    private final Context context;
    private final Toolbar toolbar;
    private String[] names;
    private String[] values;
    private OnItemSelectedListener listener;

    public ListPickerBuilder(Context context, Toolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;
    }

    /**
     * Names and values are matched by index.
     */
    public ListPickerBuilder setItems(String[] names, String[] values) {
        this.names = names;
        this.values = values;
        return this;
    }

    public ListPickerBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Puts the list in the toolbar in place of its title; the first item starts selected.
     */
    public Spinner show() {
        Spinner spinner = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position, values[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        toolbar.setTitle("");
        toolbar.addView(spinner);
        return spinner;
    }
}
