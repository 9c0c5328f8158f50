/*
 * Generic parser that converts raw input of type E into a T.
 */
package com.sdk.beehive.interfaces;

public interface IRquestParser <T,E>{
    public T parse(E rawData);

}
