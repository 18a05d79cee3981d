/*
 * Wraps one private SharedPreferences file with typed getters and setters. Setters only stage
 * values in one shared editor. Nothing is written until commit or clear runs, and getters read the
 * stored file, so a value that has been set but not committed is not returned.
 */
package com.talbetec.BRClass.common;

import android.content.Context;
import android.content.SharedPreferences;

public class BRPreferNC {
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;

	public BRPreferNC(Context context, String filename) {
		preference = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		editor = preference.edit();
	}

	public void setInt(String key, int value) {
		editor.putInt(key, value);		
	}

	public int getInt(String key, int defValue) {
		return preference.getInt(key, defValue);		
	}

	/**
	 * The default-free getters return -1 for a missing int or long, an empty string for a missing
	 * string, and false for a missing boolean.
	 */
	public int getInt(String key) {
		return preference.getInt(key, -1);		
	}

	public void setLong(String key, long value) {
		editor.putLong(key, value);
	}

	public long getLong(String key, long defValue) {
		return preference.getLong(key, defValue);		
	}

	public long getLong(String key) {
		return preference.getLong(key, -1l);		
	}

	public void setString(String key, String value) {
		editor.putString(key, value);		
	}

	public String getString(String key) {
		return preference.getString(key, "");
	}

	public String getString(String key, String value) {
		return preference.getString(key, value);
	}

	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public boolean getBoolean(String key) {		
		return preference.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean _defualt) {		
		return preference.getBoolean(key, _defualt);
	}
	
	public void clear() {		
		// Commits at once, so the file is emptied immediately rather than on the next commit call.
		editor.clear();
		editor.commit();
	}

	public void commit() {		
		editor.commit();
	}

}
