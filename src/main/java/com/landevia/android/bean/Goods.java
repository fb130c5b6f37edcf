/*
 * Bean that SearchActivity fills from the server's JSON array through Gson. Gson matches JSON keys
 * to these field names, so renaming a field changes which key fills it. Prices stay Strings.
 * tag_id, shop_type, exist_coupon and price_trend_sign use wrapper types that stay null when their
 * key is missing.
 */
package com.landevia.android.bean;

public class Goods {

	//商品标题
	private String title;
	//商品价格
	private String price;
	//在淘宝网上标识商品的id
	private String open_iid;
	//商品的实际到手价(如果有优惠券再减去优惠券)
	private String discount_price;
	//所示标签的id
	private Integer tag_id;
	//商品的图片url
	private String pics;
	//商店类型
	private Short shop_type;
	//sku属性，如红色；XL（是衣服，颜色属性是红色，尺码属性是XL）
	private String properties_and_values;
	//商品图片的主图
	private String pic_url;
	// 商店掌柜名称
	private String nick;
	//是否存在优惠券的标识
	private Boolean exist_coupon;
	/**
	 * 价格走势，默认是0;
	 * 3代表价格升温      堆成品字；
	 * 4代表价格加速升温  直线上升，旗帜标志； 
	 * 5代表价格变成冷淡  同样倒着变 
	 * 6代表价格降温       金字塔或者倒几；
	 * 7代表价格骤降;   
	 */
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
	public String getOpen_iid() {
		return open_iid;
	}
	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}
	
	/**
	 * Held as a String here, while Item keeps the same value as a Float, so copying between the
	 * two needs a conversion.
	 */
	public String getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	
	/**
	 * Returns null rather than 0 when the JSON has no tag_id, because the field is a wrapper
	 * without an initialiser.
	 */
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
	/**
	 * May return null when the key is absent, so callers that unbox it must check for null first.
	 */
	public Boolean getExist_coupon() {
		return exist_coupon;
	}
	public void setExist_coupon(Boolean exist_coupon) {
		this.exist_coupon = exist_coupon;
	}
	/**
	 * Returns null, not 0, when the JSON lacks this key, since the Short field has no initialiser;
	 * only values set from input reach callers.
	 */
	public Short getPrice_trend_sign() {
		return price_trend_sign;
	}
	public void setPrice_trend_sign(Short price_trend_sign) {
		this.price_trend_sign = price_trend_sign;
	}
}
