// Stand-in for Umeng update 2.x UpdateStatus (not the real library): the result code it gives.
package com.umeng.update;

public class UpdateStatus {
    public static final int No = 1;
}
