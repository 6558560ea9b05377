/*
 * Declares no members of its own, so all of its behaviour is inherited from DebugHelper.
 */
package com.lorlaria.video;

public final class SdkLogger extends DebugHelper {
}
