/*
 * Plain data holder pairing a contact's name with its number, both kept as strings and read and
 * set through getters and setters.
 */
package com.sydedex.android.bean;

/**
 * 通讯录中选出的联系人
 */
public class Phone {
	private String name;
	private String num;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
