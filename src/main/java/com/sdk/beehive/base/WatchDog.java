/*
 * Declares an empty class with no fields or methods.
 */
package com.sdk.beehive.base;

public class WatchDog {
}
