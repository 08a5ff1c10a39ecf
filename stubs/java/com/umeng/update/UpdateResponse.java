// Stand-in for Umeng update 2.x UpdateResponse (not the real library).
package com.umeng.update;

public class UpdateResponse {
}
