package com.nd.commplatform.entry;

/**
 * 虚拟币余额
 */
public class NdVirtualCurrencyBalance {
	private NdVirtualCurrency currency;
	private double balance;

	public NdVirtualCurrency getCurrency() {
		return currency;
	}

	public void setCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
