/*
 * A drop-down popup that lists strings in a ListView. The constructor inflates the root layout and
 * finds the list, then hands that root to the window. show anchors the popup under a view and then
 * rebuilds the list from the given strings, so each call can show different entries. getListView
 * lets callers attach item click handling.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ixvono.android.snowball.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePopupWindow extends PopupWindow
{
  private SimpleAdapter adapter;
  private Context context;
  private List<HashMap<String, Object>> items = new ArrayList();
  private ListView listView;
  private LayoutInflater lyInflater;
  private LinearLayout rootLayout;
  
  public HomePopupWindow(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initViewInWin();
    setFocusable(true);
    setOutsideTouchable(true);
    setContentView(this.rootLayout);
    // -2 is WRAP_CONTENT, so the popup sizes itself to its content in both directions.
    setWidth(-2);
    setHeight(-2);
  }
  
  public ListView getListView()
  {
    return this.listView;
  }
  
  public void initDatas(String[] paramArrayOfString)
  {
    // Clearing first makes each call replace the entries rather than append to them.
    this.items.clear();
    for (int i = 0; i < paramArrayOfString.length; i++)
      {
        HashMap localHashMap = new HashMap();
        localHashMap.put("title", paramArrayOfString[i]);
        this.items.add(localHashMap);
      }
    // Each row binds its map's "title" value to the popup_item_title view; every call builds and
    // sets a new adapter.
    this.adapter = new SimpleAdapter(this.context, this.items, 2130903247, new String[] { "title" }, new int[] { R.id.popup_item_title });
    this.listView.setAdapter(this.adapter);
  }
  
  public void initViewInWin()
  {
    Context localContext1 = this.context;
    Context localContext2 = this.context;
    this.lyInflater = ((LayoutInflater)localContext1.getSystemService("layout_inflater"));
    this.rootLayout = ((LinearLayout)this.lyInflater.inflate(2130903252, null));
    this.rootLayout.setFocusable(true);
    this.rootLayout.setFocusableInTouchMode(true);
    // Key events on the focusable root go to HomePopupKeyListener, which is given this window.
    this.rootLayout.setOnKeyListener(new HomePopupKeyListener(this));
    this.listView = ((ListView)this.rootLayout.findViewById(R.id.popup_list));
  }
  
  public void show(View paramView, String[] paramArrayOfString)
  {
    // The window is shown first and filled afterwards, so the list holds the entries from this
    // call.
    showAsDropDown(paramView);
    initDatas(paramArrayOfString);
  }
}
