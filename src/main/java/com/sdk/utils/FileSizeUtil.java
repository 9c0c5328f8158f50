/*
 * getSize walks folders recursively and adds up file lengths; a folder whose listFiles returns
 * null adds 0.
 */
package com.sdk.utils;

import java.io.File;

/**
 * Size of a file, or of a folder with everything in it.
 */
public class FileSizeUtil {

	// size of path in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB); 0 when it does not exist
	public static double getFileOrFilesSize(String path, int sizeType) {
		double size = getSize(new File(path));
		switch (sizeType) {
			case 2:
				return size / 1024;
			case 3:
				return size / (1024 * 1024);
			case 4:
				// Example: 3221225472 bytes with sizeType 4 gives 3.0; 1024*1024*1024 still fits
				// in an int, so the divisor does not overflow.
				return size / (1024 * 1024 * 1024);
			default:
				return size;
		}
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
