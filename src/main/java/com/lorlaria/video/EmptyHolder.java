/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorlaria.video;

@SuppressWarnings("all")
public final class EmptyHolder {
}
