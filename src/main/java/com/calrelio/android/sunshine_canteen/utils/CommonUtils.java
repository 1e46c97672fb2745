/*
 * Static helpers: a hex MD5 digest, lookups of the app's version code and name, and file URLs
 * built from a stored server path, an area code and an access token. Also here: dotted-version
 * comparison, reverse map lookup, blank display of zero doubles, status-bar styling and splitting
 * strings into lists. strPath reads a date segment from the path through stringToList1.
 */
package com.calrelio.android.sunshine_canteen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.util.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	/**
	 * Returns the lowercase hex MD5 digest of the string's default-charset bytes, two characters
	 * per byte. If MD5 is unavailable it returns an empty string.
	 */
	public static String MD5(String sourceStr) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values under 16 get
				// a leading zero, so 10 becomes "0a" and not "a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
		}
		return result;
	}

	/**
	 * Returns the versionCode as text, or "0" if the package lookup throws.
	 */
	public static String getAppVersionCode(Context context) {

		int versionCode = 0;

		try {

		    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			versionCode = info.versionCode;//版本号

		} catch (Exception e) {

			LogUtils.e("VersionInfo", "Exception", e);

		}

		return versionCode + "";

	}

	/**
	 * Returns null if the package lookup throws.
	 */
	public static String getAppVersionName(Context context) {

		String versionName = null;

		try {

			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			versionName = info.versionName;//版本名称

		} catch (Exception e) {

			LogUtils.e("VersionInfo", "Exception", e);

		}

		return versionName;

	}

	/**
	 * 签名图路径适配
	 * @param filePath
	 * @param areaCode
	 * @return
	 */
	public static String strPath(String areaCode,String filePath,String access_token){
		String url = "";
		if(TextUtils.isEmpty(filePath)){
			return "";
		}

		String originalPath = filePath;
		// Removes the local upload prefix so only the relative path stays; a path without that
		// prefix passes through unchanged.
		filePath = filePath.replace("D:\\uploadFile\\","");


		// With no area code, the file comes from the system node and the date is not checked.
		if (TextUtils.isEmpty(areaCode)){
			url = Constants.BASEURL1 + "/api-fileNode-system/" + filePath + "?access_token=" + access_token;
			url = url.replace("\\","/");
			return url;
		}

		// 路径第4段为日期，早于20200816的文件走历史节点
		String time = stringToList1(originalPath).get(3);
		if (time.compareTo("20200816") < 0){
			// Each listed area code maps to its own history node prefix. An unlisted code leaves
			// url empty, so the method returns an empty string.
			if (areaCode.equals("320100")){
				url = Constants.BASEURL1 + "/api-fileNode-nj-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320200")){
				url = Constants.BASEURL1 + "/api-fileNode-wx-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320300")){
				url = Constants.BASEURL1 + "/api-fileNode-xz-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320400")){
				url = Constants.BASEURL1 + "/api-fileNode-cz-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320500")){
				url = Constants.BASEURL1 + "/api-fileNode-sz-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320600")){
				url = Constants.BASEURL1 + "/api-fileNode-nt-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320700")){
				url = Constants.BASEURL1 + "/api-fileNode-lyg-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320800")){
				url = Constants.BASEURL1 + "/api-fileNode-ha-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320900")){
				url = Constants.BASEURL1 + "/api-fileNode-yc-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321000")){
				url = Constants.BASEURL1 + "/api-fileNode-yz-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321100")){
				url = Constants.BASEURL1 + "/api-fileNode-zj-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321200")){
				url = Constants.BASEURL1 + "/api-fileNode-tz-history/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321300")){
				url = Constants.BASEURL1 + "/api-fileNode-sq-history/" + filePath + "?access_token=" + access_token;
			}
		}else {
			// Files dated on or after the cutoff use the current node for the same area codes.
			// Here too, an unlisted code gives an empty string.
			if (areaCode.equals("320100")){
				url = Constants.BASEURL1 + "/api-fileNode-nj/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320200")){
				url = Constants.BASEURL1 + "/api-fileNode-wx/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320300")){
				url = Constants.BASEURL1 + "/api-fileNode-xz/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320400")){
				url = Constants.BASEURL1 + "/api-fileNode-cz/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320500")){
				url = Constants.BASEURL1 + "/api-fileNode-sz/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320600")){
				url = Constants.BASEURL1 + "/api-fileNode-nt/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320700")){
				url = Constants.BASEURL1 + "/api-fileNode-lyg/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320800")){
				url = Constants.BASEURL1 + "/api-fileNode-ha/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("320900")){
				url = Constants.BASEURL1 + "/api-fileNode-yc/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321000")){
				url = Constants.BASEURL1 + "/api-fileNode-yz/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321100")){
				url = Constants.BASEURL1 + "/api-fileNode-zj/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321200")){
				url = Constants.BASEURL1 + "/api-fileNode-tz/" + filePath + "?access_token=" + access_token;
			}else if (areaCode.equals("321300")){
				url = Constants.BASEURL1 + "/api-fileNode-sq/" + filePath + "?access_token=" + access_token;
			}
		}
		// Backslashes left from the stored path become URL separators.
		url = url.replace("\\","/");
		return url;
	}

	public static String strPreviewPath(String areaCode,String filePath,String access_token){
		String url = "";
		String base = Constants.BASEURL1.substring(0,Constants.BASEURL1.lastIndexOf(":"));
		filePath = filePath.replace("D:\\uploadFile\\","");

		if (TextUtils.isEmpty(areaCode)){
			url = base + "/api-fileNode-system/" + filePath + "?access_token=" + access_token;
			url = url.replace("\\","/");
			return url;
		}

		// The same area-code-to-node mapping as strPath's current branch; an unknown code yields
		// an empty string.
		if (areaCode.equals("320100")){
			url = base + "/api-fileNode-nj/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320200")){
			url = base + "/api-fileNode-wx/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320300")){
			url = base + "/api-fileNode-xz/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320400")){
			url = base + "/api-fileNode-cz/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320500")){
			url = base + "/api-fileNode-sz/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320600")){
			url = base + "/api-fileNode-nt/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320700")){
			url = base + "/api-fileNode-lyg/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320800")){
			url = base + "/api-fileNode-ha/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("320900")){
			url = base + "/api-fileNode-yc/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("321000")){
			url = base + "/api-fileNode-yz/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("321100")){
			url = base + "/api-fileNode-zj/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("321200")){
			url = base + "/api-fileNode-tz/" + filePath + "?access_token=" + access_token;
		}else if (areaCode.equals("321300")){
			url = base + "/api-fileNode-sq/" + filePath + "?access_token=" + access_token;
		}

		url = url.replace("\\","/");
		return url;
	}

	//版本号比较:
	public static int compareVersion(String version1,String version2){
		// Returns 1, 0 or -1. Identical strings return at once; otherwise the dot-separated
		// segments are compared as integers from left to right.
		if (version1.equals(version2)){
			return 0;
		}
		String[] versionArr1 = version1.split("\\.");
		String[] versionArr2 = version2.split("\\.");
		int idx = 0;
		int minLen = Math.min(versionArr1.length,versionArr2.length);
		int diff = 0;
		// diff keeps the last difference found. The loop stops at the first nonzero difference or
		// when the shorter version runs out. A non-numeric segment throws NumberFormatException.
		while (idx < minLen && (diff = Integer.parseInt(versionArr1[idx]) - Integer.parseInt(versionArr2[idx])) == 0){
			++idx;
		}
		// When the shared segments match, any remaining nonzero segment decides the result. So
		// 1.2.0 equals 1.2, and 1.2.1 is greater than 1.2.
		if (diff == 0) {
			for (int i = idx; i < versionArr1.length; i++) {
				if (Integer.parseInt(versionArr1[i]) > 0) {
					return 1;
				}
			}
			for (int i = idx; i < versionArr2.length; i++) {
				if (Integer.parseInt(versionArr2[i]) > 0) {
					return -1;
				}
			}
			return 0;
		} else if (diff > 0) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Scans every entry, so if several keys share the value, the last one in iteration order wins.
	 * No match returns an empty string.
	 */
	public static String getKeyByValue(Map<String,String> map,String val){
		String value = "";
		for (Map.Entry<String,String> entry : map.entrySet()){
			if(val.equals(entry.getValue())){
				value = entry.getKey();
			}
		}
		return value;
	}

	/**
	 * 对于0.0的计算结果返回空字符串
	 * @param num
	 * @return
	 */
	public static String showString(double num){
		// -0.0 also matches here. Other values use Double's text form, so 2.5 gives "2.5" and 3
		// gives "3.0".
		if (num == 0.0d){
			return "";
		}else {
			return num + "";
		}
	}

	/**
	 * 设置全屏沉浸
	 */
	public static void setStatusBarFullTransparent(Activity activity) {
		// From API 21 the status bar is fully transparent and the layout is drawn beneath it. On
		// API 19 and 20 only a translucent bar is set, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = activity.getWindow();
			//取消半透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//内容延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// This flag is required for setStatusBarColor to take effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置颜色透明
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		// Looks up the system dimension by name. If it is not found, resourceId is 0 and
		// getDimensionPixelSize throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	/**
	 * Arrays.asList returns a fixed-size list backed by the split array, so add and remove throw.
	 * split drops trailing empty strings, so "a,b," gives [a, b].
	 */
	public static List<String> stringToList(String content){
		List<String> handlePath;
		handlePath = Arrays.asList(content.split(","));
		return handlePath;
	}

	/**
	 * Backslashes become slashes before the split, so backslash paths and slash paths split the
	 * same way; strPath relies on this for its date segment.
	 */
	public static List<String> stringToList1(String content){
		List<String> handlePath;
		content = content.replace("\\","/");
		handlePath = Arrays.asList(content.split("/"));
		return handlePath;
	}
}
