/*
 * A list item holding one untyped payload object.
 */
package com.talbetec.BRClass.control;

public class EditListItem {

	public Object data;
	
	public EditListItem() {
	}
	
	public EditListItem(Object _data) {
		data = _data;
	}
	
}
