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
	 * Keys match when they are for the same file.
	 */
	public final boolean equals(Object data) {
		if (!(data instanceof FileKey)) {
			return false;
		}
		File other = ((FileKey) data).file;
		return this.file == null ? other == null : this.file.equals(other);
	}

	public final int hashCode() {
		// Taken from the file on first use.
		if (this.hash == 0 && this.file != null) {
			this.hash = this.file.hashCode();
		}
		return this.hash;
	}

	public final String toString() {
		return super.toString();
	}
}
