/*
 * Moves or copies one file on disk, and silently does nothing when the source is not a readable
 * regular file.
 */
package com.ixvono.android.snowball.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GifUtils {
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	private static FileFilter directoryFilter = new DirectoryFilter();
	
	/**
	 * Moves src to dst when both are in the same folder, copies it otherwise.
	 */
	public static void copyFile(String src, String dst)
	{
		File source = new File(src);
		File target = new File(dst);
		
		if (!(source.exists() && source.isFile() && source.canRead()))
		{
			return;
		}
		
		//if target folder does not exist, make the folder
		if (!target.getParentFile().exists())
		{
			target.getParentFile().mkdirs();
		}
		
		//if is the same folder, move and rename to dst
		if(source.getParent().equals(target.getParent()))
		{
			// A same-folder call renames the file, so the source is gone afterwards, unlike in the
			// copy branch.
			source.renameTo(target);
			return;
		} 
		
		//otherwise copy the contents to dst
		try
		{
			FileInputStream input = new FileInputStream(source);
			// Opening the output truncates any existing target; failures are printed and
			// swallowed, so callers get no error.
			FileOutputStream output = new FileOutputStream(target);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = input.read(buffer)) > 0)
			{
				output.write(buffer, 0, read);
			}
			input.close();
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
