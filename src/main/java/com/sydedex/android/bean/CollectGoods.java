/*
 * Mutable data holder for one saved item, with getters and setters only: every field is a String
 * except mall, and nothing is checked, converted or defaulted on set.
 */
package com.sydedex.android.bean;

public class CollectGoods {

	private String nick;//店铺名称
	private String pic_url;//商品图片链接
	private String title;//商品名
	private String open_iid;//商品ID对应
	private String shop_name;//店铺名
	/**
	 * Both prices are plain text; this class never parses them.
	 */
	private String price_wap;//商品价格
	private String price;//价格
	/**
	 * Boxed, so it stays null until set; unboxing it to boolean before then throws
	 * NullPointerException.
	 */
	private Boolean mall;//是否是商城
	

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
