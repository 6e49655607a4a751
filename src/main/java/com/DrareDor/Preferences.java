package com.DrareDor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * SharedPreferences存取数据类
 *
 */
public class Preferences {

	String DEBUG_TAG = "DrareDor";

	SharedPreferences pre = null;

	SharedPreferences.Editor editor = null;

	/**
	 * A single editor is created here and shared by every save method, so each save also commits
	 * whatever else is pending on it.
	 */
	public Preferences(Context context) {

		this.pre = PreferenceManager.getDefaultSharedPreferences(context);

		this.editor = pre.edit();
	}

	/**
	 * 存储String
	 * @param key
	 * @param value
	 */
	public void saveString(String key, String value) {

		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putString(key, value);

		// commit() writes to storage synchronously on the calling thread, and its success result
		// is not checked.
		editor.commit();
	}

	/**
	 * 存储boolean
	 * @param key
	 * @param value
	 */
	public void saveBoolean(String key, boolean value) {

		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putBoolean(key, value);

		editor.commit();
	}

	/**
	 * 存储Float
	 * @param key
	 * @param value
	 */
	public void saveFloat(String key, float value) {

		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putFloat(key, value);

		editor.commit();
	}

	/**
	 * 存储int
	 * @param key
	 * @param value
	 */
	public void saveInt(String key, int value) {

		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putInt(key, value);

		editor.commit();
	}

	/**
	 * 存储long
	 * @param key
	 * @param value
	 */
	public void saveLong(String key, long value) {

		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putLong(key, value);

		editor.commit();
	}

	/**
	 * 取出String
	 * @param key
	 * @return
	 */
	public String getString(String key) {

		// A missing key reads as "", false or 0, so a stored default cannot be told apart from an
		// absent key. Reading a key stored under another type throws ClassCastException.
		return pre.getString(key, "");
	}

	/**
	 * 取出boolean
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {

		return pre.getBoolean(key, false);
	}

	/**
	 * 取出float
	 * @param key
	 * @return
	 */
	public float getFloat(String key) {

		return pre.getFloat(key, 0);

	}

	/**
	 * 取出int
	 * @param key
	 * @return
	 */
	public int getInt(String key) {

		return pre.getInt(key, 0);
	}

	/**
	 * 取出long
	 * @param key
	 * @return
	 */
	public long getLong(String key) {

		return pre.getLong(key, 0);
	}

}
