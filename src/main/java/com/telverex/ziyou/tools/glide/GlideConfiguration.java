package com.telverex.ziyou.tools.glide;

import android.content.Context;

import com.bumptech.glide.load.b.b.j;
import com.bumptech.glide.m;
import com.bumptech.glide.n;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
  @Override
  public void a(Context context, m builder) {}

  @Override
  public void a(Context context, n glide)
  {
    // 70 * 1024 * 1024 = 73,400,320 bytes.
    glide.a(new j(context, 70 * 1024 * 1024));
  }
}
