package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/** An interface for an in memory cache for Resources. */
public interface MemoryCache {
    void setResourceRemovedListener(ResourceRemovedListener listener);
    void trimMemory(int level);
    void clear();
    /**
     * Values are typed Resource<?>, so a caller of get must cast to the type it stored under that
     * key.
     */
    Resource<?> put(Key key, Resource<?> toPut);
    Resource<?> get(Key key);

    /** A listener that is called when resources are removed from this cache. */
    interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> removed);
    }
}
