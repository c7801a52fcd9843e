// Stand-in for LeanCloud's com.avos.avoscloud.AVException (the LeanCloud SDK is not served):
// the error of a failed call of the local store in this folder.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int OTHER_CAUSE = -1;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(Throwable cause) {
        super(cause);
        this.code = OTHER_CAUSE;
    }
}
