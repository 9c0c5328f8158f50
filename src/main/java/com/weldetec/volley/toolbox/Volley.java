/*
 * Static entry point the other code uses to get a RequestQueue, built with its no-argument
 * constructor.
 */
package com.weldetec.volley.toolbox;

import android.content.Context;

import com.weldetec.volley.RequestQueue;

/**
 * Makes request queues.
 */
public class Volley {
    /** A new queue; it needs nothing from the context. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
