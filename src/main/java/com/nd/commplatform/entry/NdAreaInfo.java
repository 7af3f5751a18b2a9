/*
 * Serializable record of one area: its name, id, role count, highest battle level and server list.
 * The level setter only ever raises the stored value, and the server list is created on the first
 * addServerInfo call. NdHistoryRole.mergeRole fills these records from servers.
 */
package com.nd.commplatform.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大区信息类
 * 
 */
public class NdAreaInfo implements Serializable {

	private String areaName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	private int areaId;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	private int roleCount;

	public int getRoleCount() {
		return roleCount;
	}

	public void setRoleCount(int roleCount) {
		this.roleCount = roleCount;
	}

	private int maxBattleLevel;

	/**
	 * 获得角色的最高等级
	 * 
	 * @return
	 */
	public int getMaxBattleLevel() {
		return maxBattleLevel;
	}

	/**
	 * Keeps the maximum: setMaxBattleLevel(30) then setMaxBattleLevel(20) leaves 30. Because the
	 * value starts at 0, levels at or below 0 never change it.
	 */
	public void setMaxBattleLevel(int level) {
		if (maxBattleLevel < level) {
			maxBattleLevel = level;
		}
	}

	private ArrayList<NdServerInfo> mNdServerInfos;

	/**
	 * 获取当前大区归属的服务器列表
	 * 
	 * @return
	 */
	public ArrayList<NdServerInfo> getNdServerInfos() {
		return mNdServerInfos;
	}

	public void setNdServerInfos(ArrayList<NdServerInfo> ndServerInfos) {
		mNdServerInfos = ndServerInfos;
	}

	/**
	 * Creates the list on the first add if none was set. Otherwise it appends to whatever list
	 * setNdServerInfos supplied.
	 */
	public void addServerInfo(NdServerInfo severInfo) {
		if (mNdServerInfos == null) {
			mNdServerInfos = new ArrayList<NdServerInfo>();
		}
		mNdServerInfos.add(severInfo);
	}
}
