/*
 * Stores strings in a CacheSlot as UTF-8 bytes under a key with an expiry, and reads them back
 * trimmed. A missing value or one that is all whitespace yields the caller's default. The public
 * constructor sets mode to 0 whatever mode it is given, and that mode is passed to every save and
 * load.
 */
package com.lorlaria.video;

public final class CacheStore {
	CacheSlot slot;
	private int mode = 1;

	private CacheStore(String tableName, SqliteCache cache) {
		this.slot = new CacheSlot(tableName, cache);
	}

	public CacheStore(String tableName, SqliteCache cache, int mode) {
		this(tableName, cache);
		this.mode = 0;
	}

	public final boolean put(String key, String value, long expiry) {
		boolean saved = false;
		// A null key or value is not saved and returns false.
		if (value != null && key != null) {
			try {
				byte[] bytes = value.getBytes("UTF-8");
				saved = this.slot.saveBytes(key, bytes, expiry, this.mode);
			} catch (Throwable e) {
				;
			}
		}

		return saved;
	}

	public final SqliteCache getCache() {
		return this.slot.getCache();
	}

	public final int getMode() {
		return this.mode;
	}

	public final String getName() {
		return this.slot.getName();
	}

	public final String get(String key, String defaultValue) {
		String result = null;
		try {
			byte[] data = this.slot.loadBytes(key, this.mode);
			if (data != null) {
				// Trimming means a stored "  " returns defaultValue, while a decoding error leaves
				// result null rather than defaultValue.
				String value = new String(data, "UTF-8").trim();
				if (value.length() > 0) {
					result = value;
				} else {
					result = defaultValue;
				}
			} else {
				result = defaultValue;
			}
		} catch (Throwable e) {
			;
		}

		return result;
	}

	public final boolean remove(String key) {
		return this.slot.removeEntry(key);
	}
}
