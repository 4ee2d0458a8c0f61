/*
 * Shows tags whose background depends on each TagBean's selected flag. add also stores each bean
 * in tagMap under its name, so updateSelectStatus can find a tag by name, change its flag in place
 * and refresh the list only when the value really changed. getView reuses a TagHolder from the
 * view's tag and bindItem sets the name and background.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.TagBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签适配器
 */
public class TagsAdapter extends ArrayAdapter<TagBean> {

    private Context context;
    private LayoutInflater inflater;

    //保存标签用来更新标签显示状态
    private Map<String, TagBean> tagMap = new HashMap<String, TagBean>();

    public TagsAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void add(TagBean object) {
        super.add(object);
        // Only beans added through this method go into the map. With duplicate names the later
        // bean replaces the earlier one in the map, though both stay in the list.
        tagMap.put(object.getName(), object);
    }

    /**
     * 更新标签选择状态
     */
    public void updateSelectStatus(String name, int selected){
        // Unknown names are ignored. The bean in the map is the same object as the one in the
        // list, so setSelected changes what the next bind shows.
        if(tagMap.containsKey(name)) {
            TagBean tbTag = tagMap.get(name);
            // Refreshes only on a real change. For example, setting 1 on a tag already at 1 does
            // nothing.
            if(tbTag.getSelected() != selected) {
                tbTag.setSelected(selected);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagBean item = getItem(position);
        TagHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag, null);
            holder = new TagHolder(this, convertView);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        bindItem(item, holder, position);
        return convertView;
    }

    private void bindItem(TagBean item, TagHolder holder, int position) {
        holder.nameView.setText(item.getName());
        // Only 0 counts as not selected; any other value gets the selected background.
        if (item.getSelected() == 0) {
            holder.nameView.setBackgroundResource(R.drawable.person_info_label_bg);
        }else{
            holder.nameView.setBackgroundResource(R.drawable.person_info_label_bg_selected);
        }
    }
}
