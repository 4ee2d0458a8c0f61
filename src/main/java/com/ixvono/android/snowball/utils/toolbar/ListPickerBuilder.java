package com.ixvono.android.snowball.utils.toolbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

/**
 * The toolbar picker of a pager's pages: lists the page titles, picking one shows its page, and
 * turning the page picks its title.
 */
public class ListPickerBuilder extends com.ixvono.android.snowball.utils.picker.ListPickerBuilder {

    private final Toolbar toolbar;

    public ListPickerBuilder(Context context, Toolbar toolbar) {
        super(context, toolbar);
        this.toolbar = toolbar;
    }

    /**
     * Makes room for the picker in the toolbar.
     */
    public void init() {
        toolbar.setTitle("");
    }

    /**
     * Call once the pager has its adapter.
     */
    public void bindViewPager(final ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setItems(titles, titles);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String value) {
                pager.setCurrentItem(position);
            }
        });
        final Spinner spinner = show();
        spinner.setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                spinner.setSelection(position);
            }
        });
    }
}
