/*
 * Declares calls between page script and the SDK, each reporting success as a boolean.
 */
package com.lorlaria.video;

/**
 * Js与SDK沟通交流接口
 */
public interface JsBridge {

    boolean postAdvertStatus();

    boolean clearHistory();

    boolean onProgressValue(int playType, float progress);

    public boolean saveBytes(String name, byte[] imageBytes);

    public boolean loadUrl(String url);

}
