// Stand-in for Getui SDK 2.x PushConsts (not the real library): the keys of the broadcast the push
// service sends on com.igexin.sdk.action.<appid>.
package com.igexin.sdk;

public class PushConsts {
    /** Bundle key of the broadcast's kind. */
    public static final String CMD_ACTION = "action";
    /** Kind: a pass-through message; its bytes are under "payload", its ids under "taskid", "messageid". */
    public static final int GET_MSG_DATA = 10001;
}
