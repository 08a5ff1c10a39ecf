// Stand-in for Umeng Social SDK 4.x UMediaObject (not the real library): something a post carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
