/*
 * Fills a grid of date types, with each cell showing an icon from the data_type_icon array and a
 * name from the data_type array at the same position. New cells are sized to a third of the screen
 * width less a margin, and the holder is kept as the view's tag.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.baidu.android.benben.util.ScreenUtils;

public class DateTypeGridAdapter extends ArrayListAdapter<Integer> {
    
    private String[] typeNames;
    private TypedArray iconArray;

    public DateTypeGridAdapter(Context context) {
        super(context);
        iconArray = context.getResources().obtainTypedArray(R.array.data_type_icon);
        typeNames = context.getResources().getStringArray(R.array.data_type);
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent){
        Integer type = getItem(position);
        View view = null;
        Object tag = null;
        if(convertView == null){
            view = View.inflate(getContext(), R.layout.date_type_grid_item, null);
            //设置gridview的itemview大小
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            // Takes 20 off each side before splitting into three columns, e.g. a screen width of
            // 1080 gives 1040 / 3 = 346 per cell.
            screenWidth = screenWidth - 20 * 2;
            view.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, AbsListView.LayoutParams.WRAP_CONTENT));
            tag = new DateTypeViewHolder(view);
        }else{
            view = convertView;
            tag = view.getTag();
        }
        bindType(type, tag, position);
        return view;
    }
    
    /**
     * resId is the adapter position, used as the index into both arrays; an icon entry without a
     * resource falls back to the movie drawable.
     */
    private void bindType(Integer type, Object tag, int resId) {
        DateTypeViewHolder vh = (DateTypeViewHolder)tag;
        vh.icon.setImageResource(iconArray.getResourceId(resId, R.drawable.date_type_movie));
        vh.name.setText(typeNames[resId]);

    }

    private class DateTypeViewHolder{
        ImageView icon;
        TextView name;

        public DateTypeViewHolder(View view){
            ImageView icon = (ImageView) view.findViewById(R.id.date_pic);
            this.icon = icon;
            TextView name = (TextView) view.findViewById(R.id.date_type);
            this.name = name;
            view.setTag(this);
        }
    }

}
