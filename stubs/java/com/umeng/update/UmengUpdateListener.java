// Stand-in for Umeng update 2.x UmengUpdateListener (not the real library).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse response);
}
