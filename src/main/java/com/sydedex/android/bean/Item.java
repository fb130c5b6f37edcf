/*
 * Mutable data holder for one item, with getters and setters only, mixing text, a Float price,
 * boxed Short codes and a Boolean flag; every boxed field is null until set, so callers must
 * null-check before unboxing.
 */
package com.sydedex.android.bean;

public class Item {
	private String open_iid;
	private String title;
	/**
	 * A Float, not a String as in Goods; a null value unboxed in float arithmetic throws
	 * NullPointerException.
	 */
	private Float discount_price;
	private String nick;
	private Short shop_type;
	private Boolean exist_coupon;
	private String pic_url;
	/**
	 * price_trend is text and price_trend_sign a separate Short; the class does not keep them
	 * consistent with each other.
	 */
	private String price_trend;
	private Short price_trend_sign;
	private Short status;
	
	public String getOpen_iid() {
		return open_iid;
	}
	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Float getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(Float discount_price) {
		this.discount_price = discount_price;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public Short getShop_type() {
		return shop_type;
	}
	public void setShop_type(Short shop_type) {
		this.shop_type = shop_type;
	}
	public Boolean getExist_coupon() {
		return exist_coupon;
	}
	public void setExist_coupon(Boolean exist_coupon) {
		this.exist_coupon = exist_coupon;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getPrice_trend() {
		return price_trend;
	}
	public void setPrice_trend(String price_trend) {
		this.price_trend = price_trend;
	}
	public Short getPrice_trend_sign() {
		return price_trend_sign;
	}
	public void setPrice_trend_sign(Short price_trend_sign) {
		this.price_trend_sign = price_trend_sign;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	
}
