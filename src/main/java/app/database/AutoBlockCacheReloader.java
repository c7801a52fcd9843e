/*
 * Worker-thread task that replaces AutoAdBlockDao's cache with a fresh full query after the table
 * changes.
 */
package app.database;

class AutoBlockCacheReloader implements Runnable {
    final AutoAdBlockDao owner;

    AutoBlockCacheReloader(AutoAdBlockDao owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cachedItems = owner.queryAll();
    }
}
