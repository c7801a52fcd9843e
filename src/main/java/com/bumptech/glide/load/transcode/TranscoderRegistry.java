package com.bumptech.glide.load.transcode;

import com.bumptech.glide.util.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A class for associating {@link ResourceTranscoder}s with the classes they convert between.
 */
public class TranscoderRegistry {
    /**
     * One mutable key is shared by every registry and reused for each lookup, so it must only be
     * touched while holding its lock.
     */
    private static final MultiClassKey lookupKey = new MultiClassKey();
    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<>();

    /**
     * Returns the appropriate {@link com.bumptech.glide.load.res.transcode.ResourceTranscoder}
     * for the given classes.
     *
     * @param resourceClass The initial resource class.
     * @param transcodeClass The resulting resource class.
     */
    public <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass,
            Class<R> transcodeClass) {
        // For non-transcoding case.
        if (resourceClass.equals(transcodeClass)) {
            // If both classes are the same, the unit transcoder is returned without a map lookup,
            // so this pair never needs registering.
            @SuppressWarnings("unchecked") ResourceTranscoder<Z, R> result =
                    (ResourceTranscoder<Z, R>) UnitTranscoder.get();
            return result;
        }

        ResourceTranscoder<Z, R> result;
        // Setting and reading the shared key must happen as one step, or another thread could
        // change it in between.
        synchronized (lookupKey) {
            lookupKey.set(resourceClass, transcodeClass);
            @SuppressWarnings("unchecked") ResourceTranscoder<Z, R> temp =
                    (ResourceTranscoder<Z, R>) transcoders.get(lookupKey);
            result = temp;
        }

        // An unregistered pair fails here rather than returning null.
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + resourceClass 
                    + " and " + transcodeClass);
        }

        return result;
    }

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass,
            ResourceTranscoder<Z, R> transcoder) {
        // A fresh key is stored because the map keeps it. Registering the same pair again replaces
        // the earlier transcoder.
        transcoders.put(new MultiClassKey(decodedClass, transcodedClass), transcoder);
    }
}
