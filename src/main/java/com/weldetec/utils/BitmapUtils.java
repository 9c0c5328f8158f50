/*
 * Re-encodes a Bitmap in the format its file name's extension implies and lowers the quality until
 * the encoded data is at most 100 KB (integer KB), then decodes that data into a new Bitmap.
 */
package com.weldetec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 *   Bitmap Compress Utils 
 */
public class BitmapUtils {
	
	/**
	 * param filename: filename or  file path
	 *
	 */
	public static Bitmap compressImage(Bitmap image,String filename) {
		// The input comes back unchanged for an empty name, a missing dot, a trailing dot such as
		// "photo.", or an extension other than jpg, jpeg or png (case ignored, so "a.PNG" is PNG).
		if(filename==null||filename.length()==0){
			return image;
		}
		int index = filename.lastIndexOf(".");
		if(index ==-1||(index+1)>=filename.length()){
			return image;
		}
		String fileType = filename.substring(index+1);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap.CompressFormat format = null;
		if("jpg".equalsIgnoreCase(fileType)||"jpeg".equalsIgnoreCase(fileType)){
			format = Bitmap.CompressFormat.JPEG;
		}else if("png".equalsIgnoreCase(fileType)){
			format = Bitmap.CompressFormat.PNG;
		}else{
			// unsupported type: leave the image as it is
			return image;
		}
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		image.compress(format, 100, baos);
		// Quality steps 100, 90, and so on down to 0, after which the loop ends at -10. Size is
		// compared in whole KB, so 103,000 bytes counts as 100 and stops the loop. PNG encoding
		// ignores quality, so an oversized PNG keeps its size.
		int options = 100;
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		while (options >= 0 && baos.toByteArray().length / 1024 > 100) {

			// 重置baos即清空baos
			baos.reset();

			// 这里压缩options%，把压缩后的数据存放到baos中
			image.compress(format, options, baos);

			options -= 10;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
		// The result is a new Bitmap decoded from the final bytes; decodeStream returns null when
		// they cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, null);
		return bitmap;
	}

}
