/*
 * Describes one emoticon pack: its id, a normal id, a selected id, a download URL for the pack,
 * and a list of EmoticonDetail entries. Each entry pairs a static id with a dynamic id and URL,
 * plus a description.
 */
package com.ixvono.android.snowball.bean;

import java.util.List;

/**
 * description: 动态表情包
 */
public class EmoticonPackage {

	/**
	 * These fields have package access, so other classes in this package can read them directly
	 * without the getters.
	 */
	String id;
	String normalId;
	String selectedId;
	String packDownUrl;

	/**
	 * Null until set; holds one EmoticonDetail per emoticon in the pack.
	 */
	List<EmoticonDetail> emoji;

	/**
	 * A non-static inner class, so each instance is tied to an enclosing EmoticonPackage instance.
	 */
	public class EmoticonDetail {
		public String getDesc() {
			return desc;
		}

		public String getDynamicId() {
			return dynamicId;
		}

		public String getDynamicUrl() {
			return dynamicUrl;
		}

		public String getStaticId() {
			return staticId;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setDynamicId(String dynamicId) {
			this.dynamicId = dynamicId;
		}

		public void setDynamicUrl(String dynamicUrl) {
			this.dynamicUrl = dynamicUrl;
		}

		public void setStaticId(String staticId) {
			this.staticId = staticId;
		}

		/**
		 * Public as well as wrapped by accessors, so callers can read or write them directly and
		 * bypass the getters.
		 */
		public String	desc;
		public String	dynamicId;
		public String	dynamicUrl;
		public String	staticId;


	}

	public List<EmoticonDetail> getEmoji() {
		return emoji;
	}

	public String getId() {
		return id;
	}

	public String getNormalId() {
		return normalId;
	}

	public String getPackDownUrl() {
		return packDownUrl;
	}

	public String getSelectedId() {
		return selectedId;
	}

	public void setEmoji(List<EmoticonDetail> emoji) {
		this.emoji = emoji;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNormalId(String normalId) {
		this.normalId = normalId;
	}

	public void setPackDownUrl(String packDownUrl) {
		this.packDownUrl = packDownUrl;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}
}
