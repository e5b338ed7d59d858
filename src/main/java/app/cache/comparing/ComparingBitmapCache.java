/*
 * Wraps another BitmapCache so that storing a bitmap first evicts an existing entry whose key the
 * comparator treats as equal to the new key. Get, remove, keys and clear pass straight through to
 * the wrapped cache.
 */
package app.cache.comparing;

import android.graphics.Bitmap;

import app.cache.BitmapCache;

import java.util.Collection;
import java.util.Comparator;

public class ComparingBitmapCache implements BitmapCache {

	public final BitmapCache cache;
	public final Comparator<String> comparator;

	public ComparingBitmapCache(BitmapCache cache, Comparator<String> comparator) {
		this.cache = cache;
		this.comparator = comparator;
	}

	@Override
	public Bitmap get(String key) {
		return cache.get(key);
	}

	@Override
	public boolean put(String key, Bitmap value) {
		String keyToRemove = null;
		// Locking on the wrapped cache keeps key scan and removal together for code that also
		// synchronizes on it; the put below runs after the lock is released.
		synchronized (cache) {
			// Drop an existing entry whose key the comparator treats as equal
			for (String cacheKey : cache.keys()) {
				if (comparator.compare(key, cacheKey) == 0) {
					keyToRemove = cacheKey;
					// Only the first matching key is removed, so at most one older entry is
					// dropped per put.
					break;
				}
			}

			if (keyToRemove != null) {
				cache.remove(keyToRemove);
			}
		}

		return cache.put(key, value);
	}

	@Override
	public Bitmap remove(String key) {
		return cache.remove(key);
	}

	@Override
	public Collection<String> keys() {
		return cache.keys();
	}

	@Override
	public void clear() {
		cache.clear();
	}
}
