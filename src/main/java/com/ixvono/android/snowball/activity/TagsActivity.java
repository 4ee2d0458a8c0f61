/*
 * Lets the user pick personal tags across the pages of a ViewPager and hands the choice back to
 * the caller. onCreate seeds selectedTags and the parallel selectedTagCodes from the incoming
 * extra, then installs the nested fragment adapter, which gives each title a TagPageFragment whose
 * grid marks the names already chosen. The two lists are state shared by the fragments and by the
 * OK item, which joins them into the result. The back key goes to the same TagsBackPressedListener
 * that is registered with setOnBackListener.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.TagAdapter;
import com.ixvono.android.snowball.bean.TagBean;
import com.ixvono.android.snowball.utils.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the personal tags, one page of tags per group, at most user.tags.maxSelect of them. The
 * "tags" extra (names joined by commas) is the starting choice; OK returns the chosen names under
 * "tags" and their codes under "tagsCode", both joined by commas. A tag's code is its name.
 */
public class TagsActivity extends BaseActivity {

    /**
     * Set once any tag is touched; back then asks before leaving.
     */
    boolean submitted;
    int maxSelect;
    List<String> selectedTags = new ArrayList<String>();
    List<String> selectedTagCodes = new ArrayList<String>();
    TextView selectedCountView;
    private TagsBackPressedListener backListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        setTitleText(R.string.tag_profile);
        maxSelect = ConfigManager.getInstance().getInt("user.tags.maxSelect");
        String tags = getIntent().getStringExtra("tags");
        // A null or empty extra leaves both lists empty. "a,b" becomes [a, b] in both lists, which
        // stay equal position by position because a code is its name; String.split drops trailing
        // empty parts, so "a,b," gives the same.
        if (!TextUtils.isEmpty(tags)) {
            selectedTags.addAll(Arrays.asList(tags.split(",")));
            selectedTagCodes.addAll(selectedTags);
        }
        selectedCountView = (TextView) findViewById(R.id.tags_selected_count);
        // Concatenated to a String because setText with a bare int would be taken as a resource
        // id.
        selectedCountView.setText("" + selectedTags.size());
        ViewPager pager = (ViewPager) findViewById(R.id.tags_pager);
        // Resolves to the nested FragmentPagerAdapter below, not the package's TagPagerAdapter,
        // since the member class shadows it inside TagsActivity.
        pager.setAdapter(new TagPagerAdapter(this));
        backListener = new TagsBackPressedListener(this);
        setOnBackListener(backListener);
    }

    @Override
    public void onBackPressed() {
        backListener.onCallback();
    }

    final void showCancelAccountDialog() {
        BeautyDialog dialog = new BeautyDialog(this, 2);
        dialog.setMessage(getString(R.string.tags_discard));
        dialog.setPositiveButton(getString(R.string.ok), new TagsExitListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), new TagsCancelListener(this));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_ok) {
            return super.onOptionsItemSelected(item);
        }
        // Both extras are joined in list order; with nothing chosen they are empty strings.
        Intent result = new Intent();
        result.putExtra("tags", TextUtils.join(",", selectedTags));
        result.putExtra("tagsCode", TextUtils.join(",", selectedTagCodes));
        setResult(RESULT_OK, result);
        finish();
        return true;
    }

    private static class TagPagerAdapter extends FragmentPagerAdapter {
        final String[] titles;

        TagPagerAdapter(TagsActivity activity) {
            super(activity.getSupportFragmentManager());
            // The number of titles sets the page count, so personal_tag_pages must have an entry
            // at each of these positions.
            titles = activity.getResources().getStringArray(R.array.personal_tag_titles);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the page index goes in, through the arguments, so a fragment rebuilt by the
            // framework still knows its page.
            return TagPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * One group of tags in a grid; a tap toggles a tag (TagSelectionListener).
     */
    public static class TagPageFragment extends Fragment {
        TagsActivity tagsActivity;
        TagAdapter tagAdapter;
        /**
         * The codes of this page's tags, by position.
         */
        List<String> pageCodes = new ArrayList<String>();

        static TagPageFragment newInstance(int page) {
            TagPageFragment fragment = new TagPageFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            tagsActivity = (TagsActivity) getActivity();
            // Each entry of personal_tag_pages refers to a string array holding one page's names;
            // the TypedArray is recycled once that id is read.
            TypedArray pages = getResources().obtainTypedArray(R.array.personal_tag_pages);
            String[] names = getResources().getStringArray(pages.getResourceId(getArguments().getInt("page"), 0));
            pages.recycle();
            tagAdapter = new TagAdapter(tagsActivity, R.drawable.profile_tag_normal, R.drawable.profile_tag_selected, R.color.zank_red);
            // onCreateView can run again on the same fragment when its view is rebuilt; the
            // adapter is new each time, but pageCodes is a field and would otherwise collect
            // duplicates.
            pageCodes.clear();
            for (String name : names) {
                TagBean tag = new TagBean();
                tag.setName(name);
                // Marked from selectedTags at build time, so a rebuilt page shows the current
                // choice.
                tag.setSelected(tagsActivity.selectedTags.contains(name) ? 1 : 0);
                tagAdapter.addTag(tag);
                pageCodes.add(name);
            }
            GridView grid = new GridView(tagsActivity);
            grid.setNumColumns(3);
            grid.setAdapter(tagAdapter);
            grid.setOnItemClickListener(new TagSelectionListener(this));
            return grid;
        }
    }
}
