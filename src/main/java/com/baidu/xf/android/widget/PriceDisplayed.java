package com.baidu.xf.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A horizontal row of tag, colon and price, where the tag and price halves get equal width around
 * the colon.
 */
public class PriceDisplayed extends LinearLayout {
	TextView tvPriceTag,tvPrice,tvColon;
	
	public PriceDisplayed(Context context) {
		super(context);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		tvPriceTag = new TextView(context);
		tvPrice = new TextView(context);
		tvColon = new TextView(context);
		
		// Weight 0 keeps the colon at its text width so the remaining width is split between the
		// two containers.
		LayoutParams lpColon = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0F);
		lpColon.setMargins(2, 0, 2, 0);
		tvColon.setLayoutParams(lpColon);
		
		RelativeLayout.LayoutParams relLP1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The tag is right-aligned in its half and the price left-aligned in its half, so both sit
		// close to the colon.
		relLP1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvPriceTag.setLayoutParams(relLP1);
		// A 1 pixel white shadow offset down and right is applied to each label.
		tvPriceTag.setShadowLayer(1, 1, 1, 0xFFFFFFFF);
		
		RelativeLayout container1 = new RelativeLayout(context);
		container1.addView(tvPriceTag);
		
		RelativeLayout.LayoutParams relLP2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relLP2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tvPrice.setLayoutParams(relLP2);
		tvPrice.setShadowLayer(1, 1, 1, 0xFFFFFFFF);
		
		RelativeLayout container2 = new RelativeLayout(context);
		container2.addView(tvPrice);
		
		// Weight 1 on both containers divides the space left after the colon equally between them.
		container1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1F));
		container2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1F));
		
		tvColon.setText(":");
		tvColon.setShadowLayer(1, 1, 1, 0xFFFFFFFF);
		
		tvPriceTag.setSingleLine(true);
		tvColon.setSingleLine(true);
		tvPrice.setSingleLine(true);
		
		this.addView(container1);
		this.addView(tvColon);
		this.addView(container2);
		
	}

	public void setColonColor(int color) {
		tvColon.setTextColor(color);
	}
	
	public void setColonColor(ColorStateList color) {
		tvColon.setTextColor(color);
	}
	
	public void setPriceColor(int color) {
		tvPrice.setTextColor(color);
	}
	
	public void setPriceColor(ColorStateList color) {
		tvPrice.setTextColor(color);
	}
	
	public void setPriceTagColor(int color) {
		tvPriceTag.setTextColor(color);
	}
	
	public void setPriceTagColor(ColorStateList color) {
		tvPriceTag.setTextColor(color);
	}

	/**
	 * The int overloads take a string resource id, not a number to display.
	 */
	public void setPriceTagText(int text) {
		tvPriceTag.setText(text);
	}
	
	public void setPriceTagText(CharSequence text) {
		tvPriceTag.setText(text);
	}
	
	public void setPriceText(int text) {
		tvPrice.setText(text);
	}
	
	public void setPriceText(CharSequence text) {
		tvPrice.setText(text);
	}
	
	/**
	 * @param bold whether all three labels are drawn with fake bold text
	 */
	public void setTextBold(boolean bold) {
		// Fake bold changes the paint directly, so the labels may need a redraw before the change
		// shows.
		tvPriceTag.getPaint().setFakeBoldText(bold);
		tvPrice.getPaint().setFakeBoldText(bold);
		tvColon.getPaint().setFakeBoldText(bold);
	}
	
	/**
	 * Set the default text size to the given value, interpreted as "scaled
	 * pixel" units. This size is adjusted based on the current density and user
	 * font size preference.
	 * 
	 * @param size
	 *            The scaled pixel size.
	 */
	public void setTextSize(float size) {
		tvPriceTag.setTextSize(size);
		tvPrice.setTextSize(size);
		tvColon.setTextSize(size);
	}
	/**
	 * Set the default text size to a given unit and value. See {@link android.util.TypedValue} for the possible
	 * dimension units.
	 *
	 * @param unit The desired dimension unit.
	 * @param size The desired size in the given units.
	 */
	public void setTextSize(int unit, float size) {
		tvPriceTag.setTextSize(unit,size);
		tvPrice.setTextSize(unit,size);
		tvColon.setTextSize(unit,size);
	}
}
