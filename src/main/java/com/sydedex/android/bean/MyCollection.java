/*
 * Keeps an app-wide set of item ids in static fields: a LinkedList holds them newest first and a
 * HashMap answers membership, and add, remove and clear update both. Each change raises two flags
 * that completeHome and completeFocus clear separately, so each consumer can reload once per
 * change. init must run first, or has, and add or remove with a non-empty id, throw
 * NullPointerException.
 */
package com.sydedex.android.bean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyCollection {
	private static List<String> collectionList;//记录收藏的商品ID
	private static Map<String,Boolean> collectionMap;

	private static Boolean isChangedForHome;
	private static Boolean isChangedForFocus;
	
	public static void init(){//初始化收藏列表
		collectionList=new LinkedList<String>();
		collectionMap=new HashMap<String,Boolean>();
		isChangedForHome=true;
		isChangedForFocus=true;
	}
	
	public static void add(String iid){//在收藏列表头部添加元素；如果已存在就忽略
		if(iid!=null&&!iid.equals("")&&!collectionMap.containsKey(iid)){
			collectionList.add(0,iid);
			collectionMap.put(iid,true);
			isChangedForHome=true;
			isChangedForFocus=true;
		}
	}
	
	public static void remove(String iid){
		if(iid!=null&&!iid.equals("")&&collectionMap.containsKey(iid)){
			collectionMap.remove(iid);
			// List removal scans linearly; the map check above guarantees the id is present.
			collectionList.remove(iid);
			isChangedForHome=true;
			isChangedForFocus=true;
		}	
	}
	
	public static void clear(){
		if(collectionList!=null){
			collectionList.clear();
		}
		if(collectionMap!=null){
			collectionMap.clear();
		}
		isChangedForHome=true;
		isChangedForFocus=true;
	}
	
	public static Boolean has(String iid){
		return collectionMap.containsKey(iid);
	}

	public static List<String> getCollectionList(){
		return collectionList;
	}

	public static Boolean isChangedForHome(){
		return isChangedForHome;
	}

	public static Boolean isChangedForFocus(){
		return isChangedForFocus;
	}
	
	public static void completeHome(){
		isChangedForHome=false;
	}
	
	public static void completeFocus(){
		isChangedForFocus=false;
	}
}
