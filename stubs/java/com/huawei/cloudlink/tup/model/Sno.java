/*
 * Stand-in for the maker's Sno (com.huawei.cloudlink.tup, not served): a new request sequence number each call.
 */
package com.huawei.cloudlink.tup.model;

import java.util.concurrent.atomic.AtomicInteger;

public class Sno {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int buildSno() {
        return NEXT.incrementAndGet();
    }
}
