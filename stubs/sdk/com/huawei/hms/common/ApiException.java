/*
 * Stand-in for the HMS SDK's API failure (not served by Maven Central).
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
