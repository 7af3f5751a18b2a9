/*
 * Fetches one page of the token owner's game roles on the given server ids under
 * ACT_GET_ACCOUNT_ROLE_LIST. BaseCommonAct performs the exchange using the main URL and encryption
 * type 2. parseResponse turns the Data JSON array into NdRoleInfo objects.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdRoleInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the token owner's roles on the given servers through ACT_GET_ACCOUNT_ROLE_LIST, one
 * page at a time.
 */
public class GetAccountRoleListAct extends BaseCommonAct<ArrayList<NdRoleInfo>> {
	private String serverIds;
	private String token;
	private int pageNum;
	private int pageSize;
	/**
	 * serverIds is sent exactly as given; pageNum and pageSize are turned into decimal strings.
	 */
	public GetAccountRoleListAct(Context context, String token, String serverIds, int pageNum, int pageSize, NdCallbackListener<ArrayList<NdRoleInfo>> callback){
		super(context,callback,ConstantActCode.ACT_GET_ACCOUNT_ROLE_LIST);
		this.token =token;
		this.serverIds = serverIds;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("ServerIds",this.serverIds);	
		hash.put("Token",this.token);
		hash.put("PageNum",String.valueOf(this.pageNum));
		hash.put("PageSize",String.valueOf(this.pageSize));
		return hash;
	}

	@Override
	protected String getUrl() {
		return Constant.url;
	}

	@Override
	protected byte getEncryptType() {
		return 2;
	}

	@Override
	protected ArrayList<NdRoleInfo> parseResponse(HttpResponse response) {
		// Starts empty, so a missing Data array produces an empty list rather than null.
		ArrayList<NdRoleInfo> roles = new ArrayList<NdRoleInfo>();
		JSONArray data = response.getJSONArrayByParam("Data");
		if(data != null){
			try{
				if(data.length()>0){
					for(int i = 0;i<data.length();i++){
						JSONObject item = data.getJSONObject(i);
						if(item != null){
							NdRoleInfo info = new NdRoleInfo();
							// Each key is read only if it is present; an absent key leaves that
							// NdRoleInfo field at whatever the object holds by default.
							if(item.has("AreaId")) info.setAreaId(item.getInt("AreaId"));
							if(item.has("AreaName")) info.setAreaName(item.getString("AreaName"));
							if(item.has("ServerId")) info.setServerId(item.getInt("ServerId"));
							if(item.has("ServerName")) info.setServerName(item.getString("ServerName"));
							if(item.has("RoleId")) info.setRoleId(item.getInt("RoleId"));
							if(item.has("RoleName")) info.setRoleName(item.getString("RoleName"));
							if(item.has("Prof")) info.setProf(item.getInt("Prof"));
							if(item.has("Level")) info.setLevel(item.getInt("Level"));
							if(item.has("BattleLevel")) info.setBattleLevel(item.getInt("BattleLevel"));
							// Entries that are null are skipped, so the list can be shorter than
							// Data.
							roles.add(info);
						}
					}
				}
			}catch(Exception e){}
		}
		return roles;
	}

}
