/*
 * Holds one third-party account type code, which can be read but has no setter here.
 */
package com.nd.commplatform.entry;

/**
 * 第三方账号类型信息
 */
public class NdThirdAccountTypeInfo {
	private int accountType;

	public int getAccountType() {
		return accountType;
	}
}
