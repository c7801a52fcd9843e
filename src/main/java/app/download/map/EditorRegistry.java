/*
 * Exposes the EditorMap lookup as one shared static map.
 */
package app.download.map;

import java.util.LinkedHashMap;

public class EditorRegistry {
    public static LinkedHashMap<String, String> editors = new EditorMap();
}
