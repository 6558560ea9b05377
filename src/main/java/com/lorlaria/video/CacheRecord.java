/*
 * Holds one cache entry: a key, a string value and an expiry time. The key is trimmed to null when
 * the record is built, and the record counts as valid only when that leaves a non-null key.
 */
package com.lorlaria.video;

/**
 * ClassName: CacheRecord <br/>
 * Function: 连接缓存记录信息实体. <br/>
 * reason: 封装连接缓存记录相关信息. <br/>
 */
public final class CacheRecord  implements Cacheable  {

    private String key;
    private long expiry;
    private String value;
    private boolean valid = false;
    public CacheRecord(String key) {
        this.key = StringUtil.trimToNull(key);
        this.valid = (this.key != null);
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final long getExpiry() {
        return this.expiry;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    public final boolean isValid() {
        return this.valid;
    }

    /**
     * Returns the same field as getValue.
     */
    public final String getContent() {
        return this.value;
    }

    public final void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    @Override
    public final boolean setResult(String result) {
        // Stores the result only when both key and result are non-null, and reports whether it
        // did; setValue does no such check.
        if (key == null || result == null) {
            return false;
        }
        this.value = result;
        return true;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
