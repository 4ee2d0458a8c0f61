/*
 * Shows the user's profile fields as preference rows, one UserFiled per row. The list is used
 * directly by getCount, getItem and getView, so it must never be null. Each new row builds a
 * ViewHolder, which stores itself as the row's tag so recycled rows can get it back. bindItem sets
 * title and value, shows a header only above the "summary" field, and gives the value view a
 * listener that passes the field, holder and position to the one OnItemClickListener, if one is
 * set.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.UserFiled;
import com.ixvono.android.snowball.ui.preference.PreferenceItemHeader;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;

import java.util.List;

public class UserFiledAdapter extends BaseAdapter{

    private List<UserFiled> items;
    private Context context;
    private LayoutInflater inflater;


    public void setData(List<UserFiled> mLikeList) {
        this.items =mLikeList;
        // Logs the new list with toString, so a null argument throws here. It does not call
        // notifyDataSetChanged.
        Log.d("mLikeList",items.toString());
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list is null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public UserFiledAdapter(Context context,List<UserFiled> items) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserFiled item = items.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_userfield, null);
            // The ViewHolder constructor stores itself as the view's tag, which the reuse branch
            // below reads back.
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(item,holder,position);
        return convertView;
    }

    private void bindItem(UserFiled item, ViewHolder holder, int position) {
        holder.itemValue.setTitle(item.getText());
        holder.itemValue.setValue(item.getTextValue());
        // getField() must not be null. Only the field named "summary" gets the header above it.
        if(item.getField().equals("summary")){
            holder.header.setVisibility(View.VISIBLE);
        }else{
            holder.header.setVisibility(View.GONE);
        }
        // A new listener on each bind keeps the click tied to the item this recycled row now
        // shows. The holder is passed so the callback can update that row's views directly.
        holder.itemValue.setOnClickListener(new UserFiledClickListener(item,holder,position));
    }


    class UserFiledClickListener implements View.OnClickListener{

        UserFiled userFiled;
        ViewHolder holder;
        int position;
        public UserFiledClickListener(UserFiled userFiled,ViewHolder holder,int position){
            this.userFiled = userFiled;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null) {
                itemClickListener.onClick(userFiled,holder,position);
            }
        }

    }

    /**
     * Only one listener is kept. If it is null, taps on rows do nothing.
     */
    OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(UserFiled userFiled,ViewHolder holder,int position);
    }

    public class ViewHolder{
        public PreferenceItemValue itemValue ;
        PreferenceItemHeader header;

        public ViewHolder(View root){
            itemValue = (PreferenceItemValue) root.findViewById(R.id.item_value);
            header = (PreferenceItemHeader) root.findViewById(R.id.item_header);
            // Storing the holder here is what lets getView read it back from a recycled view.
            root.setTag(this);
        }
    }

}
