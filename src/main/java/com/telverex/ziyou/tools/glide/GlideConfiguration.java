/*
 * A Glide module that registers no extra components and caps Glide's disk cache in the app's
 * internal cache directory at 70 MiB (70 * 1024 * 1024 bytes).
 */
package com.telverex.ziyou.tools.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
{
  @Override
  public void registerComponents(Context context, Glide glide) {}

  @Override
  public void applyOptions(Context context, GlideBuilder builder)
  {
    builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 70 * 1024 * 1024));
  }
}
