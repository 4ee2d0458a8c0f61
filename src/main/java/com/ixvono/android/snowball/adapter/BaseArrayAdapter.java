/*
 * ArrayAdapter base with layout id 0, so subclasses build rows in their own getView. It adds bulk
 * adds that skip null or empty lists.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseArrayAdapter<T> extends ArrayAdapter<T>{

	public BaseArrayAdapter(Context context) {
		super(context, 0);
	}
	
	public void addAll(List<T> objects) {
		if(objects == null) return;
		int num = objects.size();
		if(num == 0) return;
		for (int i = 0; i < num; i++) {
			this.add(objects.get(i));
		}
	}
	
	/**
	 * Mode 1 clears first, but only when the new list is non-empty, so a null or empty list never
	 * wipes the items.
	 */
	public void addAll(List<T> objects, int mode) {
		if(objects == null) return;
		int num = objects.size();
		if(num == 0) return;
		if(mode == 1){
			this.clear();
		}
		for (int i = 0; i < num; i++) {
			this.add(objects.get(i));
		}
	}
	
	public void updateItem(T object) {}

}
