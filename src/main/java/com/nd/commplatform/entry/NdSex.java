package com.nd.commplatform.entry;

/**
 * 性别; NULL 为未设置
 */
public enum NdSex {
	NULL, Male, Female
}
