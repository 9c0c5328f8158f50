/*
 * Checked exception that carries an ErrorCode. toString appends the code's value and reason
 * phrase, so errorCode must be non-null when the exception is printed.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.enums.ErrorCode;

public class DoException extends Exception{

    private static final long serialVersionUID = -539764269502649702L;

    public ErrorCode errorCode;

    public DoException(ErrorCode errorCode){
        this.errorCode = errorCode;
    }
    @Override
    public String toString() {
        return super.toString() + " ErrorCode = " + errorCode.value()+" msg = "+ this.errorCode.getReasonPhrase();
    }
}
