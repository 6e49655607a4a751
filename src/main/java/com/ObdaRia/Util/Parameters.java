/*
 * Holds the storage folder, photo file name and the preference keys for name and date.
 */
package com.ObdaRia.Util;

/**
 * 描 述：应用中用到的常量（SD卡目录、头像文件名、个人信息的存储键）
 */
public class Parameters {
	public String FILENAME = "ObdaRia";
	public String PHOTONAME = "photo.png";
	public String NAME_KEY = "babyname";
	public String START_DATE_KEY = "babydob";
}
