/*
 * Plain data holder for one account entry: a boxed amount, a creation time kept as a string, and a
 * boxed type code, so each stays null until set.
 */
package com.sydedex.android.bean;

/**
 * 收益：type 0 订单收入，1 推荐收入，2 提现处理中，3 提现成功
 */
public class Profit {
	private Double amount;
	private String gmt_create;
	private Short type;

	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getGmt_create() {
		return gmt_create;
	}
	public void setGmt_create(String gmt_create) {
		this.gmt_create = gmt_create;
	}
	public Short getType() {
		return type;
	}
	public void setType(Short type) {
		this.type = type;
	}
}
