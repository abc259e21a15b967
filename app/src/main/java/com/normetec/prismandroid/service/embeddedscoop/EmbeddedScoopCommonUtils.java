package com.normetec.prismandroid.service.embeddedscoop;

import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.File;

/**
 * The embedded scoop's folders, in the application's own storage.
 */
public class EmbeddedScoopCommonUtils {

	/**
	 * Where the current configuration is kept.
	 */
	public static File getFileParentDirectory() {
		File dir = new File(PrismUtils.getPrismContext().getFilesDir(), "embeddedscoop");
		// The result of mkdirs is ignored. The folder is created on each call if it is missing, so
		// callers can write into it at once.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Where a downloaded configuration waits to be applied.
	 */
	public static File getFileUpdateDirectory() {
		// Going through the parent getter also creates embeddedscoop first.
		File dir = new File(getFileParentDirectory(), "update");
		dir.mkdirs();
		return dir;
	}
}
