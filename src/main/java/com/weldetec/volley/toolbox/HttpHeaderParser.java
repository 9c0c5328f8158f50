/*
 * Turns response headers into the two things the request classes need: the charset for decoding
 * the body and a Cache.Entry with absolute expiry times. parseCacheHeaders reads Date and Expires
 * through parseDate, scans the Cache-Control directives, and prefers max-age over the Expires–Date
 * gap. No state is kept between calls.
 */
package com.weldetec.volley.toolbox;

import com.weldetec.volley.Cache;
import com.weldetec.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads charset and cache data from response headers.
 */
public class HttpHeaderParser {

    /** The charset named in Content-Type, else ISO-8859-1. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                // Example: "application/json; charset=utf-8" splits into "application/json" and
                // "charset=utf-8", and the second yields "utf-8"; the limit of 2 keeps any further
                // '=' inside the value.
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "ISO-8859-1";
    }

    /**
     * A cache entry from Date, Cache-Control (max-age), Expires and ETag; ttl and softTtl are
     * absolute times. Null when Cache-Control says no-cache or no-store.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long serverDate = parseDate(headers.get("Date"));
        long expires = parseDate(headers.get("Expires"));
        // ttl starts at now, so with neither max-age nor a usable Expires the entry is already
        // stale when built.
        long ttl = now;
        boolean maxAgeSeen = false;

        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String directive : cacheControl.split(",")) {
                directive = directive.trim();
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        // Example: "max-age=60" gives now + 60000 ms; the number is the text after
                        // the 8-character prefix.
                        ttl = now + Long.parseLong(directive.substring(8)) * 1000;
                        maxAgeSeen = true;
                    } catch (NumberFormatException e) {
                        // an unreadable max-age is ignored
                    }
                }
            }
        }
        // Expires is used only as a span from the server's Date, added to the local clock, so the
        // two clocks need not agree; Date 12:00:00 and Expires 12:05:00 give now + 300000. A
        // missing Date, or an Expires earlier than Date, leaves ttl at now.
        if (!maxAgeSeen && serverDate > 0 && expires >= serverDate) {
            ttl = now + (expires - serverDate);
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.ttl = ttl;
        entry.softTtl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    /** An HTTP date in epoch milliseconds, or 0 when missing or unreadable. */
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        // A new formatter on each call, since SimpleDateFormat holds mutable parse state; US
        // locale makes the English day and month names parse, and GMT covers dates without a
        // usable zone.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
