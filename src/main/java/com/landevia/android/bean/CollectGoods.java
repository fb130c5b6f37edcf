/*
 * Plain bean with a seller nick, picture URL, title, open_iid, shop name, two price strings and a
 * mall flag. Every accessor passes its value through unchanged.
 */
package com.landevia.android.bean;

public class CollectGoods {
	private String nick;
	private String pic_url;
	private String title;
	private String open_iid;
	private String shop_name;
	/**
	 * Both prices are Strings, so no numeric parsing or formatting happens here.
	 */
	private String price_wap;
	private String price;
	/**
	 * A Boolean wrapper, so getMall returns null until it is set; unboxing that null into a
	 * boolean would throw.
	 */
	private Boolean mall;
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOpen_iid() {
		return open_iid;
	}
	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getPrice_wap() {
		return price_wap;
	}
	public void setPrice_wap(String price_wap) {
		this.price_wap = price_wap;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public Boolean getMall() {
		return mall;
	}
	public void setMall(Boolean mall) {
		this.mall = mall;
	}
}
