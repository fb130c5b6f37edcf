/*
 * Static in-memory store of collected item ids. A list keeps them newest first and a map gives
 * fast membership checks, and add and remove update both together. init must run before add,
 * remove, has or getCollectionList, because those use the collections without a null check; clear
 * tolerates an uninitialised store. Every change raises two separate flags, which a home consumer
 * and a focus consumer each read and reset independently through completeHome and completeFocus.
 */
package com.landevia.android.bean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 收藏类
 */
public class MyCollection {
	//收藏的列表
	private static List<String> collectionList;
	//收藏的Map
	private static Map<String, Boolean> collectionMap;
	//判断用户收藏夹是否改变
	private static Boolean isChangedForHome;
	private static Boolean isChangedForFocus;
	
	/**
	 * 初始化
	 */
	public static void init(){
		// Replaces both collections, discarding any earlier contents, and marks both consumers as
		// changed.
		collectionList = new LinkedList<String>();
		collectionMap = new HashMap<String, Boolean>();
		isChangedForHome = true;
		isChangedForFocus = true;
	}
	
	/**
	 * 往我的收藏里新增商品
	 */
	public static void add(String collection){
		//判断旧收藏夹是否存在此产品，如果已经存在则不处理
		if(collection == null || collection.equals("") || collectionMap.containsKey(collection))
			return;
		//将用户收藏的商品放到首位
		collectionList.add(0, collection);
		// The map's value is always true; only its keys are used, by has, add and remove.
		collectionMap.put(collection, true);
		isChangedForHome = true;
		isChangedForFocus = true;
	}
	
	/**
	 * 从我的收藏里删除商品
	 */
	public static void remove(String collection){
		//判断旧收藏夹是否存在此产品，如果不存在则不处理
		if(collection == null || collection.equals("") || !collectionMap.containsKey(collection))
			return;
		collectionMap.remove(collection);
		// The list removal is a linear scan for the first equal string, which is enough because
		// add never inserts a duplicate.
		collectionList.remove(collection);
		isChangedForHome = true;
		isChangedForFocus = true;
	}
	
	/**
	 * 把我的收藏清空
	 */
	public static void clear(){
		if(collectionList != null)
			collectionList.clear();
		if(collectionMap != null)
			collectionMap.clear();
		// Both flags are raised even when the store was already empty.
		isChangedForHome = true;
		isChangedForFocus = true;
	}
	
	/**
	 * 判断我的收藏里是否有此商品
	 */
	public static Boolean has(String collection){
		// A null id gives false, since the map never holds a null key.
		return collectionMap.containsKey(collection);
	}
	
	/**
	 * 返回我的收藏列表
	 */
	public static List<String> getCollectionList(){
		// Returns the live list itself, so a caller that changes it bypasses the map and the
		// change flags.
		return collectionList;
	}
	
	//用户收藏夹改变，在首页需要再次请求后台
	public static Boolean isChangedForHome(){
		return isChangedForHome;
	}
	
	//用户收藏夹改变，在关注页需要再次请求后台
	public static Boolean isChangedForFocus(){
		return isChangedForFocus;
	}
	
	//切换完用户收藏夹，用户收藏夹就没有改变了
	public static void completeHome(){
		isChangedForHome = false;
	}
	
	//切换完用户收藏夹，用户收藏夹就没有改变了
	public static void completeFocus(){
		isChangedForFocus = false;
	}
}
