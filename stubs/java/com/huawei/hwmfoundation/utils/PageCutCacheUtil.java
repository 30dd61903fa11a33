/*
 * Stand-in for the maker's PageCutCacheUtil (com.huawei.hwmfoundation, not served): data kept across pages, by key.
 */
package com.huawei.hwmfoundation.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageCutCacheUtil {
    private static final PageCutCacheUtil INSTANCE = new PageCutCacheUtil();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static PageCutCacheUtil getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void clear(String key) {
        cache.remove(key);
    }
}
