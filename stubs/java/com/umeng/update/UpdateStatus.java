// Stand-in for Umeng update 2.x UpdateStatus (not the real library): the result codes.
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
