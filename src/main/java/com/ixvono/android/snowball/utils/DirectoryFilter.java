/*
 * File filter that accepts only directories; regular files and missing paths are rejected.
 */
package com.ixvono.android.snowball.utils;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	@Override
	public boolean accept(File f) {
		return f.isDirectory();
	}
}
