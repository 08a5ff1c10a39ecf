/*
 * Checked exception that carries only a detail message and no cause.
 */
package com.telverex.ziyou.tools;

public class ZiyouException extends Exception {

    public ZiyouException(String detailMessage) {
        super(detailMessage);
    }

}
