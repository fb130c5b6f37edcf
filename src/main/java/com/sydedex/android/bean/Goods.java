/*
 * Mutable data holder for one goods record, with getters and setters only; text fields stay
 * Strings, while shop_type, tag_id and price_trend_sign use boxed numbers, so each is null until
 * set and must be checked before unboxing.
 */
package com.sydedex.android.bean;

public class Goods {
	private String title;
	/**
	 * Both price and discount_price are Strings here, unlike Item, where discount_price is a
	 * Float, so copying between the two types needs a parse.
	 */
	private String price;
	private String discount_price;
	private Short shop_type;
	
	private String nick;
	private String pic_url;
	private Boolean exist_coupon;
	/**
	 * open_iid and open_id are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String open_iid;
	private String open_id;
	/**
	 * pics and properties_and_values are each one String; this class does no splitting or parsing
	 * of their contents.
	 */
	private String pics;
	private Integer tag_id;
	private String properties_and_values;
	private Short price_trend_sign;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOpen_id() {
		return open_id;
	}
	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
	public String getOpen_iid() {
		return open_iid;
	}
	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}
	public String getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	public Integer getTag_id() {
		return tag_id;
	}
	public void setTag_id(Integer tag_id) {
		this.tag_id = tag_id;
	}
	public String getPics() {
		return pics;
	}
	public void setPics(String pics) {
		this.pics = pics;
	}
	public Short getShop_type() {
		return shop_type;
	}
	public void setShop_type(Short shop_type) {
		this.shop_type = shop_type;
	}
	public String getProperties_and_values() {
		return properties_and_values;
	}
	public void setProperties_and_values(String properties_and_values) {
		this.properties_and_values = properties_and_values;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public Boolean getExist_coupon() {
		return exist_coupon;
	}
	public void setExist_coupon(Boolean exist_coupon) {
		this.exist_coupon = exist_coupon;
	}
	public Short getPrice_trend_sign() {
		return price_trend_sign;
	}
	public void setPrice_trend_sign(Short price_trend_sign) {
		this.price_trend_sign = price_trend_sign;
	}

	
}
