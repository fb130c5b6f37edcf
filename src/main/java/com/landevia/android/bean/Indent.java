/*
 * Bean pairing an indent_num string with a Short status, each with a plain getter and setter.
 */
package com.landevia.android.bean;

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
