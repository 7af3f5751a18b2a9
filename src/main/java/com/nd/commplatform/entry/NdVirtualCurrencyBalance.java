/*
 * Pairs a virtual currency with its balance; both fields have setters only and no getters.
 */
package com.nd.commplatform.entry;

/**
 * 虚拟币余额
 */
public class NdVirtualCurrencyBalance {
	private NdVirtualCurrency currency;
	private double balance;

	public void setCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
