/*
 * Plain bean for a brand, holding a name, a tag_ids string and two picture strings, with
 * pass-through getters and setters and no checks or derived values.
 */
package com.landevia.android.bean;

public class Brand {
	private String name;
	/**
	 * Kept as a single String, so any splitting into separate ids is up to the caller.
	 */
	private String tag_ids;
	private String pic_url;
	private String sale_pic;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTag_ids() {
		return tag_ids;
	}
	public void setTag_ids(String tag_ids) {
		this.tag_ids = tag_ids;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getSale_pic() {
		return sale_pic;
	}
	public void setSale_pic(String sale_pic) {
		this.sale_pic = sale_pic;
	}
}
