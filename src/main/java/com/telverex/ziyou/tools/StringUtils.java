/*
 * Static text helpers that strip whitespace, collapse newlines, unescape angle-bracket entities
 * and turn a Unix time in seconds into relative Chinese text.
 */
package com.telverex.ziyou.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
	/**
	 * The \s* alternative already matches tabs, returns and newlines, so every whitespace
	 * character is removed; for example, " a b\n" becomes "ab". A null argument returns an empty
	 * string.
	 */
	public static String removeWhitespace(String content)
	{
		if( content != null ) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(content);
			String after = m.replaceAll("");
			return after;
		} else {
			return "";
		}
	}
	
	/**
	 * Drops leading and trailing newlines, then collapses each run of newlines into one, so
	 * "\n\na\n\n\nb\n" becomes "a\nb". A null argument throws NullPointerException.
	 */
	public static String trimNewlines(String content) {
		String after = content.replaceAll("^\\n*|\\n*$", "");
		after = after.replaceAll("\\n+", "\n");
		return after;
	}
	
	/**
	 * Only &lt; and &gt; are replaced; other entities are left as they are.
	 */
	public static String unescapeHtml(String content) {
		String after = content.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		return after;
	}
	
	/**
	 * For example, 30 s gives "30秒前" and 7200 s gives
	 * "2小时前". Future timestamps give "刚刚".
	 */
	public static String formatTimeAgo(int timestamp) {
		// Current time in whole seconds, truncated to int so it matches the int timestamp.
		int nowTime = (int) (System.currentTimeMillis() / 1000);
		int pastTime = nowTime - timestamp;
		
		final int MINUTE = 60;
		final int HOUR = 60*60;
		final int DAY = HOUR*24;
		// Worked cases: 45 s gives "45秒前", 600 s gives "10分钟前", 100000 s gives "1天前", and 864000 s
		// (ten days) or more falls through to a date.
		if (pastTime < 10)
			return "刚刚";
		else if (pastTime < MINUTE)
			return pastTime + "秒前";
		else if (pastTime < HOUR)
			return (pastTime / MINUTE) + "分钟前";
		else if (pastTime < DAY)
			return (pastTime / HOUR) + "小时前";
		else if (pastTime < DAY * 10)
			return (pastTime / DAY) + "天前";
		else {
			// The date uses pattern yy-M-d in GMT+8, whatever the device's time zone.
			SimpleDateFormat format = new SimpleDateFormat("yy-M-d");
			format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// timestamp is multiplied by 1000L, so the product is a long and the milliseconds do
			// not overflow int.
			String text = format.format(new Date(timestamp * 1000L));
			return text;
		}
	}
	
}
