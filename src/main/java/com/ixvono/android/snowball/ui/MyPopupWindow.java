/*
 * A popup that lists two fixed filter options. The constructor must call initDatas before
 * initViewInWin. initDatas builds the rows and the adapter; initViewInWin inflates the layout,
 * hands key events to MyPopupKeyListener and sets that adapter on the list. The window is
 * focusable, accepts touches outside, and wraps its content in both directions.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ixvono.android.snowball.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPopupWindow extends PopupWindow
{
  private SimpleAdapter adapter;
  private Context context;
  private String[] filterOptions = { "全国", "同城" };
  private List<HashMap<String, Object>> items = new ArrayList();
  private ListView listView;
  private LayoutInflater lyInflater;
  private LinearLayout rootLayout;
  
  public MyPopupWindow(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    // Must run before initViewInWin, which sets the adapter built here; with the order swapped the
    // list would get a null adapter.
    initDatas();
    initViewInWin();
    setFocusable(true);
    setOutsideTouchable(true);
    setContentView(this.rootLayout);
    setWidth(-2);
    setHeight(-2);
  }
  
  public ListView getListView()
  {
    return this.listView;
  }
  
  public void initDatas()
  {
    // Rows are appended without clearing, so a second call would add both options again.
    for (int i = 0; i < this.filterOptions.length; i++)
      {
        HashMap localHashMap = new HashMap();
        localHashMap.put("title", this.filterOptions[i]);
        this.items.add(localHashMap);
      }
    // Each row binds its "title" value to the popup_item_title view.
    this.adapter = new SimpleAdapter(this.context, this.items, 2130903247, new String[] { "title" }, new int[] { R.id.popup_item_title });
  }
  
  public void initViewInWin()
  {
    Context localContext1 = this.context;
    Context localContext2 = this.context;
    this.lyInflater = ((LayoutInflater)localContext1.getSystemService("layout_inflater"));
    this.rootLayout = ((LinearLayout)this.lyInflater.inflate(2130903252, null));
    this.rootLayout.setFocusable(true);
    this.rootLayout.setFocusableInTouchMode(true);
    // Key events on the focusable root go to MyPopupKeyListener, which is given this window.
    this.rootLayout.setOnKeyListener(new MyPopupKeyListener(this));
    this.listView = ((ListView)this.rootLayout.findViewById(R.id.popup_list));
    this.listView.setAdapter(this.adapter);
  }
}
