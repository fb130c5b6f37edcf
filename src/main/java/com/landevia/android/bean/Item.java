/*
 * Plain bean for a single item. It mirrors much of Goods but stores discount_price as a Float and
 * adds price_trend and status. All accessors pass values through without checks, and every numeric
 * and flag field is a wrapper type that can be null.
 */
package com.landevia.android.bean;

public class Item {
	private String open_iid;//宝贝的唯一标识
	private String title;//宝贝的标题
	/**
	 * As a Float this holds a number directly, but an unset value is null and arithmetic on it
	 * would throw on unboxing.
	 */
	private Float discount_price;//实际到手价（减完优惠券）
	private String nick;//卖家昵称
	private Short shop_type;//店铺的类型
	private Boolean exist_coupon;//是否存在优惠券
	private String pic_url;//宝贝主图片的地址
	/**
	 * The trend is kept both as free text here and as the numeric sign below; nothing in this
	 * class keeps the two consistent.
	 */
	private String price_trend;//价格走势
	private Short price_trend_sign;//价格走势标志
	private Short status;//宝贝的状态：0表示正常零售，1表示虚假打折，2表示已下架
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
	/**
	 * Callers must null-check before treating this as a primitive float.
	 */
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
	/**
	 * Returns the wrapper as stored, so any code outside 0, 1 or 2, or null, is passed through
	 * unchanged.
	 */
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
}
