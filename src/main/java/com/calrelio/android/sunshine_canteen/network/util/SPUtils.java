/*
 * Stores and reads single values in the SharedPreferences file FILE_NAME. put chooses the editor
 * method from the runtime type of value, and get chooses the getter from the type of its default.
 * A value must therefore be read back with a default of the same type it was written as. Every
 * write goes through SharedPreferencesCompat, which uses the editor's apply method found by
 * reflection and falls back to commit.
 */
package com.calrelio.android.sunshine_canteen.network.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SPUtils工具类
 */
public class SPUtils {

	/**
	 * 保存在手机里面的文件名
	 */
	public static final String FILE_NAME = "great.canteen.sp";
	public SPUtils() {
	}

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型 调用不同的保存方法
	 * @param context  上下文
	 * @param key 保存数据的key 类型String
	 * @param value 要保存的值
	 */
	public static void put(Context context, String key, Object value) {

		try {
			// Only put adds MODE_MULTI_PROCESS; the other methods open the same file with
			// MODE_PRIVATE alone.
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE
					| Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			// 判断value的参数值的类型
			if (value instanceof String) {
				//如果value是String的话，就调用对应保存String的方法
				editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
				//如果value是Integer的话，就调用对应保存Integer的方法
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				//如果value是Boolean的话，就调用对应保存Boolean的方法
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Float) {
				//如果value是Float的话，就调用对应保存Float的方法
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Long) {
				//如果value是Long的话，就调用对应保存Long的方法
				editor.putLong(key, (Long) value);
			} else {
				// Any other type is stored as its toString text, so it must be read back with a
				// String default. A null value throws here, is caught below, and nothing is saved.
				editor.putString(key, value.toString());
			}

			SharedPreferencesCompat.apply(editor);
		} catch (Exception e) {
			// Failures are only printed; the caller gets no signal that the write did not happen.
			e.printStackTrace();
		}
	}

	/**
	 * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		// Example: a key written with Integer 5 and read with default 0 returns 5, but read with
		// default "0" makes getString throw ClassCastException.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}

		// A default of any other type, including null, returns null even when the key exists.
		return null;
	}

	/**
	 * 移除某个key值已经对应的值
	 * 
	 * @param context
	 * @param key
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}
/**
	 * 清除所有数据
	 * 
	 * @param context
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否已经存在
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @param context
	 * @return
	 */
	public  static Map<String, ?> getAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 * 
	 * 
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once when the nested class loads and shared by every later write.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 * 
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				//通过反射获取apply方法
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
				//当前版本不支持该方法
			}

			// A null result makes apply fall back to commit for every write.
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * 
		 * @param editor
		 */
		public static void apply(SharedPreferences.Editor editor) {
			// apply queues the write to disk asynchronously. If the method is missing or invoke
			// throws, control drops past the empty catches to the synchronous commit.
			try {
				//如果找到该方法，则调用它
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			//如果没有找到该方法，则调用commit
			editor.commit();
		}
	}

}
