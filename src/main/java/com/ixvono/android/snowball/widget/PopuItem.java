/*
 * Plain state for one popup entry, exposed through getter and setter pairs. Every constructor
 * funnels into the three-argument one, and those without an id pass -1.
 */
package com.ixvono.android.snowball.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class PopuItem {
   private String title;
   private Drawable icon;
   /**
    * -1 is the default whenever no action id is given.
    */
   private int actionId = -1;
   private boolean sticky;
   // 是否被选中
   private boolean selected;
   private Bitmap thumb;

   public PopuItem() {
      this(-1, null, null);
   }

   public PopuItem(int actionId, String title) {
      this(actionId, title, null);
   }

   public PopuItem(Drawable icon) {
      this(-1, null, icon);
   }

   public PopuItem(int actionId, Drawable icon) {
      this(actionId, null, icon);
   }

   /**
    * Sticky, selected and thumb are not set here; they start as false, false and null.
    */
   public PopuItem(int actionId, String title, Drawable icon) {
      this.title = title;
      this.icon = icon;
      this.actionId  = actionId;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return title;
   }

   public void setIcon(Drawable icon) {
      this.icon = icon;
   }

   public Drawable getIcon() {
      return icon;
   }

   public void setActionId(int actionId) {
      this.actionId = actionId;
   }

   public int getActionId() {
      return actionId;
   }

   public void setSticky(boolean sticky) {
      this.sticky = sticky;
   }

   public boolean isSticky() {
      return sticky;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean isSelected() {
      return selected;
   }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public Bitmap getThumb() {
        return thumb;
    }
}
