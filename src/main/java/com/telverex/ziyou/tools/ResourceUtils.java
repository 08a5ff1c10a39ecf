/*
 * Static access to the application's Resources. init stores the Resources of a Context, and each
 * getter forwards a resource id to it. init must run before any getter; otherwise resources is
 * null and the getter throws NullPointerException.
 */
package com.telverex.ziyou.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceUtils 
{
	/**
	 * Shared by every getter and replaced on each init call.
	 */
	static Resources resources;
	
	public static void init(Context context)
	{
		resources = context.getResources();
	}
	
	public static String getString(int resID)
	{
		return resources.getString(resID);
	}
	
	public static String[] getStringArray(int resID)
	{
		return resources.getStringArray(resID);
	}
	
	public static int getColor(int resID)
	{
		return resources.getColor(resID);
	}
	
	public static ColorStateList getColorStateList(int resID)
	{
		return resources.getColorStateList(resID);
	}
	
	public static Drawable getDrawable(int resID)
	{
		return resources.getDrawable(resID);
	}
	
	public static int getDimensionPixelOffset(int resID)
	{
		return resources.getDimensionPixelOffset(resID);
	}
	
	public static int getDimensionPixelSize(int resID) 
	{
		return resources.getDimensionPixelSize(resID);
	}

	public static int getInteger(int resID) 
	{
		return resources.getInteger(resID);
	}
}
