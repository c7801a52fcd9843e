/*
 * A HashMap pre-filled with one key-value pair, whose key and value are also kept as fields.
 */
package app.analytics;

import java.util.HashMap;

final class SingleEntryMap extends HashMap<String, String> {
    final String key;
    final String value;

    SingleEntryMap(String key, String value) {
        this.key = key;
        this.value = value;
        put(this.key, this.value);
    }
}
