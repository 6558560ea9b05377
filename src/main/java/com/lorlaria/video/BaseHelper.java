/*
 * Abstract PersistentStore subtype that adds no members of its own.
 */
package com.lorlaria.video;

public abstract class BaseHelper extends PersistentStore{

}
