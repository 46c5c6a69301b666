// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CSUtil {

	public static final int P_TASK_UPDATE = 0;
	public static final int P_TASK_DISK = 1;
	public static final int P_TASK_MAIL = 2;
	public static final int P_TASK_PRINT = 3;
	public static final int P_TASK_VALUE_TRIGGER = 4;

	public static boolean getBoolean(String value) {
		return getBoolean(value, false);
	}

	public static boolean getBoolean(String value, boolean defaultValue) {
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static String replaceSubstrings(String value, String from, String to) {
		return value == null ? null : value.replace(from, to);
	}

	/** Percent-encodes every character but letters, digits and the given ones. */
	public static String replWithEsc(String value, String keep) {
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) && c < 128 || keep.indexOf(c) >= 0)
				sb.append(c);
			else
				sb.append(encode(String.valueOf(c)));
		}
		return sb.toString();
	}

	public static String replWithEsc(String value) {
		return replWithEsc(value, "");
	}

	public static String replWithEsc(String value, boolean keepSlash) {
		return replWithEsc(value, keepSlash ? "/" : "");
	}

	public static String convertEscapes(String value) {
		try {
			return value == null ? null : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static String escapeURLPath(String path) {
		return replWithEsc(path, "/:");
	}

	public static String escapeURLPathWhenNeed(String path) {
		return escapeURLPath(path);
	}

	public static String addUrlPaths(String url, String path) {
		if (url.endsWith("/") && path.startsWith("/"))
			return url + path.substring(1);
		if (url.endsWith("/") || path.startsWith("/"))
			return url + path;
		return url + "/" + path;
	}

	public static String getUrlEncoding() {
		return null;
	}

	public static boolean isValidNodeName(String name) {
		return name != null && name.trim().length() > 0;
	}

	public static String makeQuery(Hashtable params) {
		return "?" + makeNoHeadQuery(params);
	}

	public static String makeNoHeadQuery(Hashtable params) {
		StringBuffer sb = new StringBuffer();
		for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (sb.length() > 0)
				sb.append('&');
			sb.append(encode(key.toString())).append('=').append(encode(String.valueOf(params.get(key))));
		}
		return sb.toString();
	}

	public static Properties parseQuery(String query) {
		Properties result = new Properties();
		if (query == null)
			return result;
		if (query.startsWith("?"))
			query = query.substring(1);
		for (StringTokenizer st = new StringTokenizer(query, "&"); st.hasMoreTokens();) {
			String pair = st.nextToken();
			int i = pair.indexOf('=');
			if (i > 0)
				result.put(convertEscapes(pair.substring(0, i)), convertEscapes(pair.substring(i + 1)));
		}
		return result;
	}

	public static Vector parseURLEncodedStringToVector(String value) {
		return new Vector();
	}

	public static Vector<Hashtable> getFTPs(Hashtable properties, boolean hasNonBurstResult) {
		return new Vector<Hashtable>();
	}

	public static Properties toProperties(Vector ftps, Object prefix, boolean hasNonBurstResult) {
		return new Properties();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
