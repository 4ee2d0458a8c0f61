/*
 * Holds a folder's display name and path, which the constructor sets together. toString returns
 * the name, so widgets that render items through toString show it.
 */
package com.ixvono.android.snowball.widget;

public class CustomGalleryFolder {
	/** 图片存储的目录*/
	private String imageFolderPath;
	/**图片目录名称*/
	private String imageFolderName;
	
	public String getImageFolderPath() {
		return imageFolderPath;
	}

	public void setImageFolderPath(String imageFolderPath) {
		this.imageFolderPath = imageFolderPath;
	}

	public String getImageFolderName() {
		return imageFolderName;
	}

	public void setImageFolderName(String imageFolderName) {
		this.imageFolderName = imageFolderName;
	}

	/**
	 * Argument order is name first, then path.
	 */
	public CustomGalleryFolder(String name, String path){
		imageFolderPath = path;
		imageFolderName = name;
	}
	
	@Override
	public String toString() {
		return imageFolderName;
	}
}
