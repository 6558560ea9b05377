package com.lorlaria.video;

/**
 * 帮助类
 */
public final class ModelStore extends BaseHelper {
}
