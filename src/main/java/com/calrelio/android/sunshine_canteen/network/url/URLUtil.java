/*
 * Builds HTTPS request URLs for the server named by Constants.BASEURL. Each public endpoint method
 * passes its fixed path segment to getPartUrl. getPartUrl adds a query string from getParams when
 * params is non-empty, fills the three slots of URL_PATTERN through getBaseUrl, and then turns
 * every space into %20. The interfaces argument becomes the middle path segment, so one endpoint
 * name can be reached under different service paths. The class keeps no state; every method is
 * static and only builds strings.
 */
package com.calrelio.android.sunshine_canteen.network.url;

import android.text.TextUtils;

import com.calrelio.android.sunshine_canteen.common.Constants;

import java.util.Map;

public class URLUtil {

	/**
	 * The three slots are, in order, the host, the interfaces segment, and the endpoint segment
	 * with any query string already attached.
	 */
	public static final String URL_PATTERN = "https://%s/%s/%s";
	
    /**
     * url is formatted with %s, which uses its toString, so a null url yields the literal text
     * null in the path.
     */
    private static String getBaseUrl(String interfaces,final Object url){
		
		return String.format(URL_PATTERN, Constants.BASEURL, interfaces, url).toString();
	}

	/**
	 * Returns the object's text, or an empty string when the object is null or its toString is
	 * empty.
	 */
	private static String filNUll(final Object object){
		return object != null && !TextUtils.isEmpty(object.toString()) ? object.toString() : "";
	}
	
	private static String getPartUrl(String interfaces,String subPath,Map<String,String> params){
		String resUrl = "";
		// A null or empty map leaves subPath bare, so no "?" is added and getParams is never
		// called with null.
		if(params != null && params.size() != 0){
			subPath += getParams(params);
		}
		resUrl = getBaseUrl(interfaces, subPath);
		// replaceAll takes a regex, but a single space matches itself literally. It runs on the
		// whole URL, so spaces in the host or interfaces segment are encoded too, while characters
		// such as &, = or # inside values pass through unchanged.
		resUrl = resUrl.replaceAll(" ", "%20");
		return resUrl;
	}

	/**
	 * Joins the entries as key=value pairs, the first prefixed with "?" and the rest with "&". An
	 * empty map gives an empty string, and a null map throws NullPointerException. Keys and values
	 * are not URL-encoded, and a null value is appended as the text null.
	 */
	public static String getParams(Map<String,String> params){
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's own iteration order, so a HashMap gives no fixed order while a
		// LinkedHashMap keeps insertion order.
		for(Object key : params.keySet().toArray()){
			String tempKey = (String)key;
			String value = params.get(key);
			// The builder is empty only before the first pair, because every append starts with a
			// separator; this check chooses "?" over "&".
			if(sb.toString().equals("")){
				
				sb.append("?").append(tempKey).append("=").append(value);
			}else{
				sb.append("&").append(tempKey).append("=").append(value);
			}
		}
		return sb.toString();
	}
	/*登陆*/
	public static String Login(String interfaces,Map<String,String> params){
		
		// Login and all the endpoint methods below differ only in the literal segment passed to
		// getPartUrl; each builds a string and sends nothing.
		return getPartUrl(interfaces, "token", params);
	}
	/*请求数据 获取用户信息*/
	public static String UserInfo(String interfaces,Map<String,String> params){
		
		return getPartUrl(interfaces, "userinfo", params);
	}
	/*根据文件ID获取文件*/
	public static String getFile(String interfaces,Map<String,String> params){
		
		return getPartUrl(interfaces, "getFile", params);
	}
	/*上传文件*/
	public static String uploadFile(String interfaces,Map<String,String> params){
		
		return getPartUrl(interfaces, "uploadFile", params);
	}
	/*入库单次记录*/
	public static String getInsRecently(String interfaces,Map<String,String> params){
		return getPartUrl(interfaces, "getInsRecently", params);
	}
	/*出库单次记录*/
	public static String getSnRecently(String interfaces,Map<String,String> params){
		return getPartUrl(interfaces, "getSnRecently", params);
	}
	/*账户单次记录*/
	public static String getAccRecently(String interfaces,Map<String,String> params){
		return getPartUrl(interfaces, "getAccRecently", params);
	}
	
	public static String current(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "current", params);
	}
	
	public static String empty(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "", params);
	}
	
	public static String list(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "list", params);
	}
	
	public static String getList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getList", params);
	}
	
	/*根据组织ID，带分页模糊查询食材标准价格信息*/
	public static String findFoodInfoByOrganId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "findFoodInfoByOrganId", params);
	}
	/*根据组织ID，检索具有价格参考类型的食材标准价格*/
	public static String findFoodInfoByOrganIdToList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "findFoodInfoByOrganIdToList", params);
	}
	/*根据参数查询机构供货商*/
	public static String findSchoolSupplierByCnd(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "findSchoolSupplierByCnd", params);
	}
	/*根据参数查询机构供货商返回List*/
	public static String findSchoolSupplierByCndToList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "findSchoolSupplierByCndToList", params);
	}
	/*查看食材是否存在重名，重名返回id*/
	public static String inventoryOrNot(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "inventoryOrNot", params);
	}
	/*查询日期内进货分类金额*/
	public static String getEndStockIn(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getEndStockIn", params);
	}
	/*查询日期内出货分类金额*/
	public static String getEndStockOut(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getEndStockOut", params);
	}
	/*根据组织ID 获取授权组织*/
	public static String getByOcId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getByOcId", params);
	}
	/*根据组织ID 查询员工*/
	public static String getWorker(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getWorker", params);
	}
	/*根据组织ID 食材信息 分页*/
	public static String getFoodSelectList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getFoodSelectList", params);
	}
	/*根据抽检记录ID查询抽检详情*/
	public static String getFoodTenderingDetail(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getFoodTenderingDetail", params);
	}
	/*根据group删除*/
	public static String delete(String interfaces,final Map<String,String> params){
		// Only the URL is produced here; the caller chooses which HTTP method carries it.
		return getPartUrl(interfaces, "delete", params);
	}
	
	/*根据条件查询库存量*/
	public static String getStockByCnd(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getStockByCnd", params);
	}
	/*根据进货记录id和账户id返回抽检详情*/
	public static String getFoodSampleDetail(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getFoodSampleDetail", params);
	}
	/*根据组织ID查询组织下当某用户为供货人或验货人时对应的菜名*/
	public static String getDishesName(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getDishesName", params);
	}
	/*根据账户id，组织id，食材id分页查询抽检数据*/
	public static String getFoodSampleRefUser(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getFoodSampleRefUser", params);
	}
	/*获取登陆版本缓存*/
	public static String getVersionCache(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getVersionCache", params);
	}

	public static String getPic(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getPic", params);
	}

	public static String accList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "accList", params);
	}
	public static String fsList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "fsList", params);
	}

	public static String getAgencyActivityName(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getAgencyActivityName", params);
	}

	public static String getScanReceiveSave(String interfaces,final Map<String,String> params){
		// The segment sent is scanReceiveSave, without the get prefix that the method name
		// carries.
		return getPartUrl(interfaces, "scanReceiveSave", params);
	}

	public static String getWarningCountByOrganId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getWarningCountByOrganId", params);
	}
	/*根据条件查询菜谱信息*/
	public static String getDishesByOrganId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getDishesByOrganId", params);
	}
	/*根据条件查询菜谱信息*/
	public static String getDishesList(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getDishesList", params);
	}
	
	
	/*根据条件查询入货订单信息*/
	public static String getStockInInfo(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getStockInInfo", params);
	}
	/*查要保存的stockInURL*/
	public static String getToSaveUrl(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getToSaveUrl", params);
	}
	/*扫描 通过sin找到入库主记录和它的子项列表*/
	public static String scanGetStockInDetail(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "scanGetStockInDetail", params);
	}
	/*是否是监督角色*/
	public static String isSupervise(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "isSupervise", params);
	}
	/*更新验货状态*/
	public static String updatesta(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "updatesta", params);
	}
	/*查询当前用户的菜谱设置*/
	public static String getTrUserRef(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getTrUserRef", params);
	}

	public static String getDetailNumByFtiId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getDetailNumByFtiId", params);
	}

	public static String getTenderRefUserId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getTenderRefUserId", params);
	}
	/**
	 * 查询配置表 食材表 配置表
	 */
	public static String getAreaFoodConfigByFoodId(String interfaces,final Map<String,String> params){
		return getPartUrl(interfaces, "getAreaFoodConfigByFoodId", params);
	}
	
	
	
	
	
	
}
