package com.garvalio.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Logging, string and JSON helpers; every log goes under TAG.
 */
public class BaseUtil {
	static final String TAG = "garvalio";

	/**
	 * The app's own record of its live activities: BaseActivity adds itself on create and removes
	 * itself on destroy.
	 */
	public static final Set<Activity> liveActivities = Collections.synchronizedSet(new HashSet<Activity>());

	/**
	 * Formats like String.format; a message without arguments is returned as it is, so a '%' in
	 * it is not read as a format.
	 */
	public static String fmt(String fmt, Object... args) {
		// For example fmt("100%") gives "100%", while fmt("%d%%", 5) gives "5%".
		return (args == null || args.length == 0) ? fmt : String.format(fmt, args);
	}

	public static String append(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts)
			sb.append(part);
		return sb.toString();
	}

	public static void debug(String fmt, Object... args) {
		Log.d(TAG, fmt(fmt, args));
	}

	public static void error(String fmt, Object... args) {
		Log.e(TAG, fmt(fmt, args));
	}

	public static void error(Throwable e) {
		error(e, "error");
	}

	public static void error(Throwable e, String fmt, Object... args) {
		Log.e(TAG, fmt(fmt, args), e);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean equals(String a, String b) {
		// Two nulls are equal; null and a string are not.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * A null s matches none of the values.
	 */
	public static boolean equalsIgnoreCaseOneOf(String s, String... values) {
		for (String value : values)
			if (value.equalsIgnoreCase(s))
				return true;
		return false;
	}

	/**
	 * The string at index i, or null where the array has none there.
	 */
	public static String getString(JSONArray array, int i) {
		// isNull is true both past the end and for JSON null; any other value comes back as text,
		// e.g. 5 as "5".
		return array.isNull(i) ? null : array.optString(i);
	}

	/**
	 * The constant of that name, or def for a name that the enum does not hold.
	 */
	public static <E extends Enum<E>> E get(Class<E> enumClass, String name, E def) {
		try {
			// Enum.valueOf throws on a null or unknown name, and both give def; case must match
			// exactly.
			return Enum.valueOf(enumClass, name);
		} catch (Exception e) {
			return def;
		}
	}

	public static String getDateTimeString() {
		// A new formatter each call, as SimpleDateFormat is not thread-safe; uses the device's
		// default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static boolean isActivityRunning(Context context, Class<? extends Activity> activityClass) {
		// Holds the set's lock while iterating, as a synchronized set requires.
		synchronized (liveActivities) {
			for (Activity activity : liveActivities)
				if (activityClass.isInstance(activity))
					return true;
		}
		return false;
	}
}
