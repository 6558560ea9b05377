package com.lorlaria.video;

/**
 * ClassName:AbstractStorage <br/>
 *  Function:存储抽象类 <br/>
 */
public abstract class AbstractStorage extends ObserverRegistry {
}
