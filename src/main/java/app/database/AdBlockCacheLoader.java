/*
 * Background task that fills AdBlockDao's in-memory cache from a full table query; the cache stays
 * null if that query fails.
 */
package app.database;

class AdBlockCacheLoader implements Runnable {
    final AdBlockDao owner;

    AdBlockCacheLoader(final AdBlockDao owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cachedItems = owner.queryAll();
    }
}
