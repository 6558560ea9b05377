package com.lorlaria.video;

/**
 * ClassName: PersistentStore <br/>
 * Function: 持久化存储抽象类. <br/>
 */
public abstract class PersistentStore extends AbstractStorage {
}
