/*
 * Outcomes a payment reports to PayCallBack and, by name, to the page.
 */
package com.nd.paysdk.model;

/**
 * 支付状态
 */
public enum PayState {
    Success, Cancel, Fail, Unknown
}
