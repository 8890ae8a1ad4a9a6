/*
 * Callback that receives one item of type T with its list position.
 */
package com.fennevex.mpartnerdesk.common;

public interface ItemCallback<T> {
	public void onItem (T item, int position);
}
