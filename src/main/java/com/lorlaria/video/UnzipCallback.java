package com.lorlaria.video;

/**
 * 解压缩zip包回调
 */
public interface UnzipCallback {
}
