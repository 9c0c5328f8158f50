/*
 * Lazily creates one shared instance on first request and declares a native method taking a
 * message.
 */
package org.cocos2dx.lib;

public class Cocos2dxJNIHelper {
    public static Cocos2dxJNIHelper test = null;

    /**
     * The return type is Object, so callers must cast to use this class.
     */
    public static Object getInstance(){
        if(test == null){
            test = new Cocos2dxJNIHelper();
        }
        return test;
    }

    public static native void exitApp(String message);


}
