/*
 * Declares a string-keyed bitmap cache contract layered on the image loader's memory-cache
 * interface.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache extends com.nostra13.universalimageloader.cache.memory.MemoryCache {

	Bitmap get(String key);

	boolean put(String key, Bitmap value);

	Bitmap remove(String key);

	Collection<String> keys();

	void clear();
}
