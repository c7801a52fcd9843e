package com.transsion.downloader;

/**
 * A failed download attempt. Codes: 1 no usable network, 3 file write error, 4 redirect, 5 retry,
 * 6 HTTP or data error, 7 not enough space, 8 socket error with the screen off on Wi-Fi.
 */
public class DownloadException extends Exception {

    public final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }
}
