package com.talbetec.BRClass.common;

/**
 * Implemented by screens that handle the back key themselves.
 */
public interface BackeyInterface {
	// back 키가 눌렸을 때 event
	public void eventBackkey();
}
