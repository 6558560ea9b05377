/*
 * Holds a request name, content, an enabled flag and a size. The name starts as an empty string,
 * and the flag has no setter.
 */
package com.lorlaria.video;

/**
 * ClassName:RequestBuilder
 * 调用请求实体类
 */
public final class RequestBuilder {
    private String name = "";
    private boolean enabled = true;
    private int size;
    private String content;

    public final void resetSize() {
        // 510 matches the priority a new CacheConfig has.
        this.size = 510;
    }

    public final void setName(String key) {
        this.name = key;
    }

    public final void setContent(String data) {
        this.content = data;
    }
}
