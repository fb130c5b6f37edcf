/*
 * Holds a number string and a boxed Short status, both null until their setters run, with no
 * validation or logic.
 */
package com.sydedex.android.bean;

public class Indent {
	private String indent_num;
	private Short status;
	public String getIndent_num() {
		return indent_num;
	}
	public void setIndent_num(String indent_num) {
		this.indent_num = indent_num;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	
}
