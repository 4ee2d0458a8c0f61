/*
 * Extracts every entry of a zip archive into a target directory, reading entry names as GBK and
 * creating folders as needed. It refuses any entry whose resolved path leaves the target.
 */
package com.ixvono.android.snowball.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils {
	/**
	 * 解压缩 by using ZipFile
	 * 
	 * @param zipPath
	 *            压缩文件
	 * @param descDir
	 *            目标文件夹
	 */
	@SuppressWarnings("rawtypes")
	public static void unzip(String zipPath, String descDir) throws IOException {
		int BUFFER = 8192;
		byte[] buffer = new byte[BUFFER];

		File descFile = new File(descDir);
		if (!descFile.isDirectory()) {
			descFile.mkdirs();
		}
		// The trailing separator keeps the prefix test exact: with "/out/", a sibling "/out2/x" no
		// longer counts as inside.
		String descCanonical = descFile.getCanonicalPath();
		if (!descCanonical.endsWith(File.separator)) {
			descCanonical = descCanonical + File.separator;
		}

		ZipFile zipFile = new ZipFile(zipPath, "GBK");
		try {
			Enumeration entries = zipFile.getEntries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();
				String outPath = (descDir + File.separator + zipEntryName);
				String outCanonical = new File(outPath).getCanonicalPath();
				// The first clause accepts an entry that resolves to the target itself, such as
				// "./"; everything else must start with the target prefix. An entry "../x"
				// resolves outside, so an IOException aborts the rest of the extraction, and files
				// already written stay.
				if (!(outCanonical + File.separator).equals(descCanonical)
						&& !outCanonical.startsWith(descCanonical)) {
					throw new IOException("Zip entry outside target directory: "
							+ zipEntryName);
				}

				if (entry.isDirectory()) {
					File file = new File(outPath);
					if (!file.isDirectory()) {
						file.mkdirs();
					}
				} else {
					File outFile = new File(outPath);
					File parentDir = outFile.getParentFile();
					if (parentDir != null && !parentDir.isDirectory()) {
						parentDir.mkdirs();
					}

					// Not appending, so an existing file with the same name is replaced.
					OutputStream out = new FileOutputStream(outFile, false);
					BufferedOutputStream filebuffer = new BufferedOutputStream(
							out, BUFFER);
					InputStream in = new BufferedInputStream(
							zipFile.getInputStream(entry), BUFFER);
					try {
						int length;
						while ((length = in.read(buffer, 0, BUFFER)) != -1) {
							filebuffer.write(buffer, 0, length);
						}
						in.close();
					} finally {
						// Runs even when a read fails, so the output file is always flushed and
						// closed.
						filebuffer.flush();
						filebuffer.close();
					}
				}
			}
		} finally {
			// The archive is closed whether extraction finished or threw.
			zipFile.close();
		}

	}

}
