package com.sdk.thirdlibs.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);
    void put(String key, Entry entry);
    void initialize();
    void invalidate(String key, boolean fullExpire);
    void remove(String key);
    void clear();

    public static class Entry {

        public byte[] data;


        public String etag;


        public long serverDate;


        public long ttl;


        public long softTtl;


        public Map<String, String> responseHeaders = Collections.emptyMap();


        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }



        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
