// Stand-in for the AMap location SDK 1.x AMapException (not the real library): the error of one
// location fix, 0 meaning none.
package com.amap.api.location;

public class AMapException extends Exception {

    private final int errorCode;

    public AMapException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
