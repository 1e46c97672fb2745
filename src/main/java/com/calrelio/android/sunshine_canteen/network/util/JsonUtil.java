/*
 * Converts between objects and JSON text through one Gson instance created in the static block.
 * The private field is set before any method runs, so each null check passes and results come
 * straight from Gson.
 */
package com.calrelio.android.sunshine_canteen.network.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil {
	private static Gson gson = null;
	static {
		if (null == gson) {
			gson = new Gson();
		}
	}

	private JsonUtil() {
	}

	/**
	 * 将对象装换成json
	 */
	public static String toJson(Object object) {
		String gsonString = null;
		if (null != gson) {
			gsonString = gson.toJson(object);
		}
		return gsonString;
	}

	/**
	 * 将gsonString转成泛型bean
	 *
	 */
	public static <T> T toBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
	}
	/**
	 * 转成list
	 * @param gsonString
	 * @param cls
	 * @return
	 */
	public static <T> List<T> toList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
			// getParameterized builds the runtime type List<cls>, so elements come back as cls
			// objects rather than Gson's default maps.
			Type type = TypeToken.getParameterized(List.class, cls).getType();
			list = gson.fromJson(gsonString,type);
        }
        return list;
	}

	/**
	 * 转成list中有map的
	 * 
	 * @param gsonString
	 * @return
	 */
	public static <T> List<Map<String, T>> toListMaps(String gsonString) {
		List<Map<String, T>> list = null;
		if (gson != null) {
			// T is erased in this anonymous TypeToken, so Gson fills values with its default
			// Object mapping (numbers as Double, objects as maps), whatever T the caller names.
			Type type = new TypeToken<List<Map<String, T>>>(){}.getType();
			list = gson.fromJson(gsonString,type);
		}
		return list;
	}
	/**
	 * 转成map的
	 * 
	 * @param gsonString
	 * @return
	 */
	public static <T> Map<String, T> toMaps(String gsonString) {
		Map<String, T> map = null;
		if (gson != null) {
			// The same erasure applies here, so values are not converted to the caller's T.
			Type type = new TypeToken<Map<String, T>>(){}.getType();
			map = gson.fromJson(gsonString,type);
		}
		return map;
	}
}
