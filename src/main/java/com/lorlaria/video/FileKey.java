package com.lorlaria.video;

import java.io.File;

/**
 * ClassName: FileKey <br/>
 * Function: 文件key<br/>
 */
public final class FileKey {

	private File file;
	private int hash;

	public final File getFile(){
		return this.file;
	}

	/**
	 * Only hash codes are compared, so any object with the same hashCode counts as equal.
	 */
	public final boolean equals(Object data) {
		if (data == null) {
			return false;
		}
		return data.hashCode() == this.hashCode();
	}

	public final int hashCode() {
		return this.hash;
	}

	public final String toString() {
		return super.toString();
	}
}
