/*
 * Static map from resource id to text, shared across the process. getTextOrDefault returns the
 * stored string, or defaultText when there is no entry, and clearTexts empties the map.
 */
package com.brarono.edu.util.image;

import java.util.HashMap;

public class ResourceTextCache {

    static private HashMap<Integer, String> textCache = new HashMap<>();

    public static String getTextOrDefault(int resourceId, String defaultText) {
        if (null != textCache) {
            // A key stored with a null value returns null here, not defaultText.
            if (textCache.containsKey(resourceId)) {
                return textCache.get(resourceId);
            }
        }
        return defaultText;
    }

    public static void putText(Integer resourceId, String text) {
        textCache.put(resourceId, text);
    }

    public static void clearTexts() {
        textCache.clear();
    }
}
