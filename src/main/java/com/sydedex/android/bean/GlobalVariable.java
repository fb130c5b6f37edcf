/*
 * Holds process-wide static settings that any screen or test may read or overwrite. serverSite is
 * joined directly with relative paths, so it must end with a slash.
 */
package com.sydedex.android.bean;

import android.app.Activity;

import com.sydedex.android.R;

/**
 * 全局变量
 */
public class GlobalVariable {
	// 服务端地址，默认为本机
	public static String serverSite = "http://localhost:8080/";
	// 提现成功后置为true，账户页面回到前台时刷新
	public static boolean refreshAccount = false;

	/**
	 * 状态栏颜色设为应用的主色
	 */
	public static void initSystemBar(Activity activity) {
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.custom_green));
	}
}
