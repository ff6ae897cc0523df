/*
 * Decodes an image file from a path, re-encodes it as JPEG and writes the bytes to a target file.
 */
package com.ixnebex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
	/****************************************
	 * 方法名：Write
	 * 方法描述：将指定路径的图片压缩后保存到文件
	 ***************************************/
	public static void Write(File file,String path) {
		// decodeFile returns null when the path cannot be decoded, and in that case nothing is
		// written.
		Bitmap bitmap= getBitmapFromLocal(path);
		compressBmpToFile(bitmap,file);
	}

	/****************************************
	 * 方法名：compressBmpToFile
	 * 方法描述：质量压缩方法
	 ***************************************/
	public static void compressBmpToFile(Bitmap bmp, File file){
		if(bmp!=null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG quality on the 0–100 scale.
			int options = 50;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				// Write errors are only printed, so the caller gets no sign of failure.
				e.printStackTrace();
			}
		}
	}

	/****************************************
	 * 方法名：getBitmapFromLocal
	 * 方法描述：从本地文件路径解码Bitmap
	 ***************************************/
	public static Bitmap getBitmapFromLocal(String imgname) {
		Bitmap bitmap=BitmapFactory.decodeFile(imgname);
		return bitmap;
	}
}
