/*
 * File filter that accepts regular files whose names do not start with a dot; directories are
 * always rejected.
 */
package com.ixvono.android.snowball.utils;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter implements FileFilter {

	@Override
	public boolean accept(File f) {
		String name = f.getName();
		return f.isFile() && !name.startsWith(".");
	}
}
