/*
 * Three login states: not logged in, logged in with an account, or logged in as a guest.
 */
package com.nd.commplatform.entry;

/**
 * 登录状态
 */
public enum NdLoginStatus {
	NotLogin, AccountLogin, GuestLogin
}
