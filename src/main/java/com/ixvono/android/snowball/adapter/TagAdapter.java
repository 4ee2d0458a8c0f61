/*
 * ArrayAdapter of tags whose rows switch between a normal and a selected style by each TagBean's
 * selected flag. Every add and remove also updates a map keyed by tag name, so setTagSelected can
 * find a tag by name and refresh the list only when its state changes. The four-argument
 * constructor replaces the default backgrounds and selected text color taken from the app's
 * resources.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.TagBean;

import java.util.HashMap;
import java.util.Map;

public class TagAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater; 
	
	private int normalBackground = R.drawable.bg_tag_normal;
	private int selectedBackground = R.drawable.bg_tag_selected;
	private int selectedColor = R.color.zank_red;
	
	/**
	 * Keyed by name, so a second tag with the same name replaces the first here: setTagSelected
	 * then reaches only the newer one while both stay in the list.
	 */
	private Map<String, TagBean> tagMap=new HashMap<String, TagBean>();
	
	public TagAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public TagAdapter(Context context, int normalBackground, int selectedBackground, int selectedColor) {
		this(context, 0);
		this.normalBackground = normalBackground;
		this.selectedBackground = selectedBackground;
		this.selectedColor = selectedColor;
	}

    private class TagHolder {
        TextView title;

        public TagHolder(View rootView) {
            title = (TextView) rootView.findViewById(R.id.date_type);
            rootView.setTag(this);
        }
    }

    private void bindView(TagBean item, TagHolder holder, int position) {
        holder.title.setText(item.getName());
		
        // Selected 0 uses the normal background with a fixed text color; any other value uses the
        // selected background and color resource.
        if (item.getSelected() == 0) {
        	holder.title.setBackgroundResource(normalBackground);
        	holder.title.setTextColor(Color.parseColor("#444444"));
		} else {
			holder.title.setBackgroundResource(selectedBackground);
        	holder.title.setTextColor(context.getResources().getColor(selectedColor));
		}
    }

    @Override
    public void add(Object item) {
    	this.addTag((TagBean) item);
    }
    
    public void addTag(TagBean item) {
    	super.add(item);
    	tagMap.put(item.getName(), item);
    }

    @Override
    public void remove(Object item) {
    	this.removeTag((TagBean) item);
    }
    
    public void removeTag(TagBean item) {
    	super.remove(item);
    	tagMap.remove(item.getName());
    }
    
    public void setTagSelected(String name, int selected) {
    	if (tagMap.containsKey(name)) {
			TagBean item = tagMap.get(name);
			// No refresh happens when the name is unknown or the state is already the requested
			// one.
			if (item.getSelected() != selected) {
				item.setSelected(selected);
				notifyDataSetChanged();
			}
		}
    }
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagBean item = (TagBean) getItem(position);
        TagHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tag_item, null);
            holder = new TagHolder(convertView);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        bindView(item, holder, position);
        return convertView;
    }
	
}
