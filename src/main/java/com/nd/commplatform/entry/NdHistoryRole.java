/*
 * Groups a flat list of roles into servers and areas. mergeRole stores the role list, then builds
 * one NdServerInfo for each distinct serverId and one NdAreaInfo for each distinct areaId. It
 * links the servers to their areas and carries role counts and maximum battle levels upward.
 * addNdServerInfo and addAllNdServerInfo append to serverData directly, but a later mergeRole with
 * a non-empty list rebuilds both serverData and areaData.
 */
package com.nd.commplatform.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NdHistoryRole implements Serializable {

	/**
	 * Set only by mergeRole, so it is null until a non-empty role list is merged.
	 */
	private ArrayList<NdAreaInfo> areaData;
	private ArrayList<NdServerInfo> serverData;
	private ArrayList<NdRoleInfo> roleData;

	public NdHistoryRole() {
	}

	/**
	 * 获取区列表
	 */
	public ArrayList<NdAreaInfo> getAreaData() {
		return areaData;
	}

	/**
	 * 获取服务器列表
	 * 
	 * @return
	 */
	public List<NdServerInfo> getServerData() {
		return serverData;
	}

	/**
	 * 获取角色列表
	 * 
	 * @return
	 */
	public List<NdRoleInfo> getNdRoleData() {
		return roleData;
	}

	public void addNdServerInfo(NdServerInfo info) {
		if (serverData == null) {
			serverData = new ArrayList<NdServerInfo>();
		}
		serverData.add(info);
	}

	public void addAllNdServerInfo(ArrayList<NdServerInfo> infoTemp) {
		if (serverData == null) {
			serverData = new ArrayList<NdServerInfo>();
		}
		serverData.addAll(infoTemp);
	}

	/**
	 * With a null or empty list, only roleData is replaced; serverData and areaData keep their
	 * previous contents.
	 */
	public void mergeRole(ArrayList<NdRoleInfo> roleData) {
		this.roleData = roleData;
		if (roleData == null || roleData.isEmpty()) {
			return;
		}

		// Keyed by String.valueOf of the id, so one entry exists per distinct id. The lists keep
		// the order in which each id first appears.
		HashMap<String, NdServerInfo> mapServer = new HashMap<String, NdServerInfo>();
		HashMap<String, NdAreaInfo> mapArea = new HashMap<String, NdAreaInfo>();

		// 角色->服务器
		serverData = new ArrayList<NdServerInfo>();
		for (int i = 0; i < roleData.size(); i++) {
			NdRoleInfo role = roleData.get(i);
			NdServerInfo server = mapServer.get(String.valueOf(role
					.getServerId()));
			// Example: roles on server 5 at levels 10 and 30 and one role on server 7 at level 20
			// give servers [5 (2 roles, max 30), 7 (1 role, max 20)].
			if (server == null) {
				server = new NdServerInfo();
				server.setServerId(role.getServerId());
				server.setServerName(role.getServerName());
				server.setAreaId(role.getAreaId());
				server.setAreaName(role.getAreaName());
				mapServer.put(String.valueOf(role.getServerId()), server);
				serverData.add(server);
			}
			server.setMaxBattleLevel(role.getBattleLevel());
			server.setRoleCount(server.getRoleCount() + 1);
			server.addRoleInfo(role);
		}

		// 服务器->区
		areaData = new ArrayList<NdAreaInfo>();
		// Runs after every server is complete, so each area adds up final server counts; with
		// servers 5 and 7 in one area, that area has 3 roles and max level 30.
		for (int i = 0; i < serverData.size(); i++) {
			NdServerInfo server = serverData.get(i);
			NdAreaInfo area = mapArea.get(String.valueOf(server.getAreaId()));
			if (area == null) {
				area = new NdAreaInfo();
				mapArea.put(String.valueOf(server.getAreaId()), area);
				areaData.add(area);
			}
			server.setAreaInfo(area);
			// Id and name are written again for each server in the area, so the last server's
			// areaName wins.
			area.setAreaId(server.getAreaId());
			area.setAreaName(server.getAreaName());
			area.setRoleCount(area.getRoleCount() + server.getRoleCount());
			area.setMaxBattleLevel(server.getMaxBattleLevel());
			area.addServerInfo(server);
		}

		mapServer.clear();
		mapArea.clear();
	}
}
