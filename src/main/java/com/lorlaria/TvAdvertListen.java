/*
 * Result callback for init and show calls: a numeric code plus text.
 */
package com.lorlaria;

public interface TvAdvertListen {

	public void OnResult(int result, String info);
}
