/*
 * Carries the result of binding a phone: whether a reward applies and a text describing the
 * result. Both are plain mutable fields that start as false and null.
 */
package com.nd.commplatform.inner.entry;

/**
 * @Description: 手机绑定结果信息
 */
public class BindResultInfo {
	// 绑定是否提供奖励
	private boolean hasReward;

	// 绑定结果描述信息
	private String resultInfo;

	public boolean isHasReward() {
		return hasReward;
	}

	public void setHasReward(boolean hasReward) {
		this.hasReward = hasReward;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
	
}
