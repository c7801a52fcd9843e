/*
 * Worker-thread task that fills AutoAdBlockDao's cache with every row; a failed query leaves it
 * null.
 */
package app.database;

class AutoBlockCacheLoader implements Runnable{
    final AutoAdBlockDao owner;

    AutoBlockCacheLoader(AutoAdBlockDao owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cachedItems=owner.queryAll();
    }
}
