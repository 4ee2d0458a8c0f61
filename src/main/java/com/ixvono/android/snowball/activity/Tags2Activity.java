/*
 * Lets the user review personal tags laid out by group across ViewPager pages, each page a
 * three-column table of tag cells. The "tags" extra, a comma-separated list, gives the starting
 * selection. LoadTagsTask fills titles and tagGroups, collectTags then flattens the groups and
 * keeps only known selected tags, and fillPage draws one page from those lists. maxSelect comes
 * from config, and a tag click and save are handled by their own listeners.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.datasource.TagDataSource;
import com.ixvono.android.snowball.biz.datasource.impl.TagDataSourceImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.ui.titlebar.widget.TitleBar;
import lib.ui.titlebar.widget.TitleBarItemParams;

public class Tags2Activity extends SnowballActivity {
	TagDataSource tagStore;
	List titles;
	List tagGroups;
	ViewPager pager;
	PagerAdapter pagerAdapter = new TagPagerAdapter(this);
	LayoutInflater inflater;
	TextView selectedCountText;
	TextView totalCountText;
	List pageViews = new ArrayList();

	private TitleBar titleBar;
	private LinearLayout contentLayout;
	private String[] selectedTags;

	private List allTags = new ArrayList();
	List chosenTags = new ArrayList();
	private int totalTagCount = 0;

	int maxSelect = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tags2);

		// Selection limit is read from config key "user.tags.maxSelect".
		maxSelect = ConfigManager.getInstance().getInt("user.tags.maxSelect");

		getLayoutInflater();
		inflater = LayoutInflater.from(this);

		tagStore = new TagDataSourceImpl(this);

		setContentView(R.layout.activity_tags2);

		Intent intent = getIntent();
		// The "tags" extra is expected, comma-separated, e.g. "a,b" gives ["a","b"].
		selectedTags = intent.getStringExtra("tags").split(",");

		setupTitleBar();
		bindViews();

		// Load the tags in the background
		new LoadTagsTask(this).execute();
	}

	/**
	 * Needs tagGroups loaded first. totalTagCount counts every group entry, duplicates included,
	 * and a starting tag that is in no group is dropped from chosenTags.
	 */
	final void collectTags() {
		Iterator iterator = tagGroups.iterator();
		while (iterator.hasNext()) {
			List<String> tags = (List<String>) iterator.next();
			for (String tag : tags) {
				allTags.add(tag);
			}
		}

		totalTagCount = allTags.size();

		for (String tag : selectedTags) {
			if (allTags.contains(tag)) {
				chosenTags.add(tag);
			}
		}
	}

	protected void setupTitleBar() {
		titleBar = new TitleBar(this,
				(LinearLayout) findViewById(R.id.layout_titlebar));

		titleBar.setTitle("个性标签");

		TitleBarItemParams params = new TitleBarItemParams();
		params.setMargins(28, 0, 0, 0);
		params.setImageResource(R.drawable.bt_titlebar_back);
		titleBar.addButton("back", 0, params).setOnClickListener(new TagsBackListener(this));

		TitleBarItemParams params2 = new TitleBarItemParams();
		params2.setMargins(0, 0, 28, 0);
		params2.setImageResource(R.drawable.bt_titlebar_save);
		titleBar.addButton("save", 1, params2).setOnClickListener(new TagsSaveListener(this));
	}

	private void bindViews() {
		pager = (ViewPager) findViewById(R.id.vp_tags);

		selectedCountText = (TextView) findViewById(R.id.tv_tags_selected);
		totalCountText = (TextView) findViewById(R.id.tv_tags_total);
		contentLayout = (LinearLayout) findViewById(R.id.layout_tags_content);
		// Content stays hidden until the first fillPage call makes it visible.
		contentLayout.setVisibility(View.INVISIBLE);
	}

	final View fillPage(View v, int pageId) {
		contentLayout.setVisibility(View.VISIBLE);

		TextView tagTitle = (TextView) v.findViewById(R.id.tv_tags_title);
		TableLayout tagTable = (TableLayout) v.findViewById(R.id.table_tags);

		// Cleared first so refilling the same page view does not stack rows.
		tagTable.removeAllViews();

		// Pages are numbered from 1, e.g. pageId 0 shows "1." before its title.
		tagTitle.setText((pageId + 1) + "." + (String) titles.get(pageId));

		// Cast list to array
		List tags = (List) tagGroups.get(pageId);
		String[] temp = new String[tags.size()];
		for (int i = 0; i < tags.size(); i++) {
			temp[i] = (String) tags.get(i);
		}

		fillTable(tagTable, temp, 3);

		return v;
	}

	private void fillTable(TableLayout tagTable, String[] tags, int columnCount) {
		// Rows are rounded up, e.g. 7 tags in 3 columns give 3 rows and 9 cells. The last 2 cells
		// are invisible placeholders that keep column widths even.
		int rowCount = (int) Math.ceil(tags.length * 1.0 / columnCount);

		// The index runs across all rows, so cells fill left to right and then top to bottom.
		int starIndex = 0;

		for (int i = 0; i < rowCount; i++) {
			TableRow tableRow = new TableRow(this);

			// Todo remove inline dimen
			tableRow.setPadding(0, 0, 0, 12);

			for (int j = 0; j < columnCount; j++) {
				TextView tag = new TextView(this);
				float textSize = 14;
				tag.setTextSize(textSize);

				tag.setSingleLine(true);
				tag.setGravity(Gravity.CENTER);
				tag.setBackgroundResource(R.drawable.bg_tag);
				tag.setTextColor(Color.rgb(0x33, 0x33, 0x33));

				tag.setOnClickListener(new TagClickListener(this));

				if (starIndex < tags.length) {
					tag.setText(tags[starIndex]);
					// Tags in chosenTags get the selected background, and the rest keep the plain
					// one.
					if (chosenTags.contains(tags[starIndex])) {
						tag.setBackgroundResource(R.drawable.bg_tag_selected);
					}
					else {
						tag.setBackgroundResource(R.drawable.bg_tag);
					}
				}
				else {
					tag.setText("补充");
					tag.setVisibility(View.INVISIBLE);
				}

				TableRow.LayoutParams tagParams = new TableRow.LayoutParams();
				// Only columns after the first get a left margin of 8, so rows stay flush with the
				// table's left edge.
				if (j > 0) {
					tagParams.setMargins(8, 0, 0, 0);
				}

				tableRow.addView(tag, tagParams);

				starIndex++;
			}

			TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams();
			tagTable.addView(tableRow, rowParams);
		}
	}
}
