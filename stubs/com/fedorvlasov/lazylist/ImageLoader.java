/*
 * Stand-in for the LazyList ImageLoader, which no registry here serves: the app only builds one.
 */
package com.fedorvlasov.lazylist;

import android.content.Context;

public class ImageLoader {

	/**
	 * Does nothing, unlike LazyList's constructor, which sets up its image caches.
	 */
	public ImageLoader(Context context) {
	}
}
