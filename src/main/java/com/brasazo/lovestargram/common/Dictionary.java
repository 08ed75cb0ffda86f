package com.brasazo.lovestargram.common;

import java.util.LinkedHashMap;

/**
 * String key/value row of a server list. Keys keep the order they were added in, which
 * Util.dictionaryToArray relies on.
 */
public class Dictionary {
    private LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    public void addString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return map.get(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent, since parseInt gets null, or when
        // its value is not a decimal int.
        return Integer.parseInt(map.get(key));
    }

    public String[] getKeys() {
        return map.keySet().toArray(new String[0]);
    }
}
