/*
 * Maps a file name to a File under the hidden .cache folder in Android/data on external storage,
 * returning null if building the path throws.
 */
package com.lorlaria.video;

import android.os.Environment;

import java.io.File;

/*
 * <p>缓存文件管理</p>
 */
public final class CacheFiles extends Placeholder {
	
	/**
	 * 得到缓存文件
	 * @param filename
	 * @return
	 */
	public static File getCacheFile(String filename) {
		File file = null;
		
		try {
			final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/data/.cache/" + filename;	
			file = new File(path);
		} catch (Throwable t) {
			// ignore
		}
		
		return file;
	}
}
