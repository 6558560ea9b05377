/*
 * Holds four string fields. Each setter trims its argument to null before storing it, and the
 * class has no getters.
 */
package com.lorlaria.video;

/**
 * ClassName:RecordMeta function: 请求缓存记录信息实体. <br/>
 */
public final class RecordMeta {

    private String key;
    private String label;
    private String value;
    private String title;

    /**
     * RecordMeta. key:缓存key。 label:标识。 title:标题。
     */
    public RecordMeta() {
    }

    public final void setKey(String key) {
        this.key = StringUtil.trimToNull(key);
    }

    public final void setLabel(String label) {
        this.label = StringUtil.trimToNull(label);
    }

    /**
     * Falls back to Object's identity string, so no field value appears in it.
     */
    public final String toString() {
        return super.toString();
    }

    public final void setValue(String value) {
        this.value = StringUtil.trimToNull(value);
    }

    public final void setTitle(String title) {
        this.title = StringUtil.trimToNull(title);
    }
}
