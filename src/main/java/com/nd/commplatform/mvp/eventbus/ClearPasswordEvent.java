/*
 * Plain data holder with one public, mutable account string that no constructor sets.
 */
package com.nd.commplatform.mvp.eventbus;

public class ClearPasswordEvent {
    /** 指定账号 */
    public String account;
}
