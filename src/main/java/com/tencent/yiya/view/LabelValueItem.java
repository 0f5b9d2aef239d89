/*
 * Pairs a display label with a string value; RingtoneListAdapter shows the label and matches on
 * the value.
 */
package com.tencent.yiya.view;

final class LabelValueItem {
	public String value;
	public String label;
	
	LabelValueItem(String value, String label) {
		this.value = value;
		this.label = label;
	}
	
}
