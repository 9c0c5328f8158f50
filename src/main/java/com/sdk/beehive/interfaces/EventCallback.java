/*
 * Receives an event's name, its result string and an ErrorCode status.
 */
package com.sdk.beehive.interfaces;

import com.sdk.beehive.enums.ErrorCode;

public interface EventCallback {
    public void callBack(String eventName, String result, ErrorCode errorCode);
}
