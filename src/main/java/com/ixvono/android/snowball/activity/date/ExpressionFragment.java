/*
 * Shows a swipeable set of picker pages with a dot indicator. Without a package index it shows
 * built-in smiley pages; with one, it shows pages of that emoticon package's images. onCreate
 * reads the index from the arguments, and onAttach stores the host activity and requires it to
 * implement EmoticonSelectListener. initViews then builds the pages, and item listeners report
 * picks back to the host through the package-private listener field.
 */
package com.ixvono.android.snowball.activity.date;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.EmoticonAdapter;
import com.ixvono.android.snowball.adapter.ExpressionPagerAdapter;
import com.ixvono.android.snowball.adapter.ExpressionAdapter;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.bean.EmoticonPackage;
import com.ixvono.android.snowball.bean.EmoticonPackage.EmoticonDetail;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.EmoticonManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends BaseFragment {

    public static final String TAG = ExpressionFragment.class.getName();
    private Activity activity;
    /**
     * Set in onAttach to the host activity; both item click listeners read it.
     */
    EmoticonSelectListener listener;
    /**
     * -1 selects the smiley pages, and any other value indexes EmoticonManager's package list.
     */
    private int packageIndex;

    public interface EmoticonSelectListener {

        void onDeleteSelected();

        void onSmileSelected(String emojicon);

        void onEmoticonSelected(EmoticonDetail emoticon);
    }

    /**
     * Builds one grid from the names DateUtils2.getEeRange returns for min and max. It appends a
     * final "delete_expression" entry, which ExpressionItemClickListener treats as a delete
     * action.
     */
    private View createExpressionPage(int min, int max) {
        View gv = View.inflate(activity, R.layout.expression_gridview, null);
        GridView gridview = (GridView) gv.findViewById(R.id.gridview);
        List<String> list = DateUtils2.getEeRange(min, max);
        list.add("delete_expression");
        gridview.setAdapter(new ExpressionAdapter(activity, 1, list));
        gridview.setOnItemClickListener(new ExpressionItemClickListener(this));
        return gv;
    }

    /**
     * subList(min, max) takes the emoticons from index min inclusive to max exclusive.
     */
    private View createEmoticonPage(List<EmoticonDetail> emoticons, int min, int max) {
        View gv = View.inflate(activity, R.layout.emoticion_gridview, null);
        GridView gridview = (GridView) gv.findViewById(R.id.gridview);
        gridview.setAdapter(new EmoticonAdapter(activity, emoticons.subList(min, max)));
        gridview.setOnItemClickListener(new EmoticonItemClickListener(this));
        return gv;
    }

    public static ExpressionFragment newInstance(int packageIndex) {
        ExpressionFragment fragment = new ExpressionFragment();
        Bundle args = new Bundle();
        args.putInt("packageIndex", packageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emoticon;
    }

    @Override
    public void initViews() {
        super.initViews();
        // This step depends on onCreate having set packageIndex and onAttach having set activity
        // before the pages are built.
        final List<View> views = packageIndex == -1? getExpressionPages() : getEmoticonPages(packageIndex);
        ViewPager pager = (ViewPager) findView(R.id.emoticon_viewpager);
        CirclePageIndicator indicator = (CirclePageIndicator) findView(R.id.emoticon_indicator);
        pager.setAdapter(new ExpressionPagerAdapter(views));
        indicator.setViewPager(pager);
    }

    public List<View> getEmoticonPages(int packageIndex) {
        // An index outside the package list throws from get.
        List<EmoticonDetail> emoticons = ((EmoticonPackage) EmoticonManager.getInstance().getPackages()
                .get(packageIndex)).getEmoji();
        List<View> pages = new ArrayList<View>();
        // Eight emoticons go on each page. For 20 emoticons the loop makes pages [0,8), [8,16) and
        // [16,20), and the last end is clamped by Math.min. An empty package gives no pages.
        final int size = 8;
        for (int i = 0; i < emoticons.size(); i += size) {
            pages.add(createEmoticonPage(emoticons, i, Math.min(i + size, emoticons.size())));
        }
        return pages;
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public List<View> getExpressionPages() {
        List<View> views = new ArrayList<View>();
        // Three fixed pages use the ranges (1,21), (21,41) and (41,57) passed to getEeRange, and
        // each page also gets a delete entry.
        views.add(createExpressionPage(1, 21));
        views.add(createExpressionPage(21, 41));
        views.add(createExpressionPage(41, 57));
        return views;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // A host that does not implement the callbacks fails at attach time with a
            // ClassCastException naming that activity.
            listener = (EmoticonSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement EmoticonInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the no-arg constructor is used instead of
        // newInstance, the index is -1 and smiley pages are shown.
        packageIndex = getArguments() != null? getArguments().getInt("packageIndex") : -1;
    }
}
