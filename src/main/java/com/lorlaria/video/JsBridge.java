package com.lorlaria.video;

/**
 * Js与SDK沟通交流接口
 */
public interface JsBridge {

    boolean isReady();

    boolean isClosed();

    boolean onProgressValue(int playType, float progress);

    public boolean saveBytes(String name, byte[] imageBytes);

    public boolean isAllowedUrl(String url);

}
