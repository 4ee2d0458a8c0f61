/*
 * Holds discovery entries read from the JSON key group. LocalDiscoveryItem extends an entry with a
 * drawable resource id and a target Class, for items built in code rather than parsed.
 */
package com.ixvono.android.snowball.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryGroup {

    /**
     * Null when the key group is absent from the parsed JSON.
     */
    @SerializedName("group")
    public List<DiscoveryItem> items;

    public static class DiscoveryItem {
        public String icon;

        public String title;

        public String type;

        public String url;

    }

    public static class LocalDiscoveryItem extends DiscoveryItem {
        public int iconResId;

        public Class<?> cls;

        /**
         * Sets only title, icon resource and class; the inherited icon, type and url stay null.
         */
        public LocalDiscoveryItem(String title, int iconResId, Class<?> cls) {
            this.title = title;
            this.iconResId = iconResId;
            this.cls = cls;
        }

    }
}
