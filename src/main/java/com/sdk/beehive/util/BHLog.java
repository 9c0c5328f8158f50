/*
 * Static logger over DoLog: i, e and printStack print at levels 2, 0 and 3. e also uploads the
 * message through a DoBase, which init stores only when BHApplication.isUsed is set.
 */
package com.sdk.beehive.util;

import com.weldetec.DoBase;
import com.weldetec.log.DoLog;
import com.sdk.beehive.base.BHApplication;

public class BHLog {
    /**
     * While this is null, e only prints and uploads nothing.
     */
    private static DoBase mDoBase = null ;

    public static void init(DoBase doBase) {
        if (BHApplication.isUsed) {
            mDoBase = doBase;
        }

    }
    public static void e(Object msg){
        DoLog.printLog(0, msg.toString());
        upload(msg.toString());
    }

    private static void upload(final String msg) {
        if (null != mDoBase) {
            StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
            // Guards against traces too short to hold the caller frame. The uploaded text takes
            // the form "ClassName.method[msg]".
            if(stackTraceElement.length >= 5) {
                // index 4 is the caller of BHLog.e
                StackTraceElement ele = stackTraceElement[4];
                String  mFunctionName = ele.getMethodName();
                String  mFileName = ele.getClassName();
                StringBuffer errorMsg = new StringBuffer();
                errorMsg.append(mFileName + ".")
                        .append(mFunctionName)
                        .append("[" + msg + "]");
                mDoBase.uploadClientLog("error", "Crash","0", "sdk_init", "0",  errorMsg.toString());
            }
        }
    }
    public static void i(Object msg){
        DoLog.printLog(2, msg.toString());
    }

    public static void printStack() {
    	DoLog.printLog(3, "");
    }
}
