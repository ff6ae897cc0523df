/*
 * Pairs a display string with a value string for a selection list. Both can be set through the
 * two-argument constructor or through the setters.
 */
package com.ixnebex.bean;

public class SpinnerData {
	private String Text;                        //显示下拉框的内容
	private String value;                     //下拉框的值

	/**
	 * The no-argument constructor leaves both Text and value null until the setters are called.
	 */
	public SpinnerData() {

	}

	public SpinnerData(String s, String value) {
		Text = s;
		this.value = value;
	}

	public String getText() {
		return Text;
	}

	public String getValue() {
		return value;
	}

	public void setText(String s) {
		Text = s;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
