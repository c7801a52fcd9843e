/*
 * Turns a cache Key into a hex string of its SHA-256 digest, which the key fills through
 * updateDigest, and keeps recent results in an LRU cache so repeated keys skip hashing.
 */
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.HexUtils;
import com.bumptech.glide.util.LruCache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 Generates a disk cache key to allow cache keys to contain potentially non-filename
 safe characters.
 */
class SafeKeyGenerator {
    private final LruCache<Key, String> safeKeyCache = new LruCache<>(1000);

    public String getSafeKey(Key key) {
        String safeKey;
        // Lookup and store lock the cache separately and hashing runs unlocked, so two threads
        // missing on the same key may both hash it; both store the same string.
        synchronized (safeKeyCache) {
            safeKey = safeKeyCache.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDigest(digest);
                safeKey = HexUtils.toHexString(digest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized (safeKeyCache) {
                safeKeyCache.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
