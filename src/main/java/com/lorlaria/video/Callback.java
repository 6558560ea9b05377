/*
 * Declares no methods; RedirectPolicy takes one as its constructor argument.
 */
package com.lorlaria.video;

interface Callback {
}
