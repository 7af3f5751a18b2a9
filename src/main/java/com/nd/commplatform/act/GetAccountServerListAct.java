/*
 * Fetches one page of the servers tied to the token's account under ACT_GET_ACCOUNT_SERVER_LIST,
 * through BaseCommonAct with the main URL and encryption type 2. parseResponse logs the raw body
 * and maps each object in the Data JSON array to an NdServerInfo.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdServerInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the servers for the token's account through ACT_GET_ACCOUNT_SERVER_LIST, one page at a
 * time.
 */
public class GetAccountServerListAct extends BaseCommonAct<ArrayList<NdServerInfo>> {
	private String token;
	private int pageNum;
	private int pageSize;
	/**
	 * Only the token and the paging values are sent; there is no server filter, unlike the role
	 * list.
	 */
	public GetAccountServerListAct(Context context, String token, int pageNum, int pageSize,NdCallbackListener<ArrayList<NdServerInfo>> callback){
		super(context,callback,ConstantActCode.ACT_GET_ACCOUNT_SERVER_LIST);
		this.token =token;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();	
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
	protected ArrayList<NdServerInfo> parseResponse(HttpResponse response) {
		LogDebug.d("TAG", "response=" + response.getBodyString(), ctx);
		// An empty list is returned when Data is absent or cannot be read.
		ArrayList<NdServerInfo> servers = new ArrayList<NdServerInfo>();
		JSONArray data = response.getJSONArrayByParam("Data");
		if(data != null){
			try{
				if(data.length()>0){
					for(int i = 0;i<data.length();i++){
						JSONObject item = data.getJSONObject(i);
						if(item != null){
							NdServerInfo info = new NdServerInfo();
							// Each key is optional; RoleCount is the one field here that the role
							// list does not have.
							if(item.has("AreaId")) info.setAreaId(item.getInt("AreaId"));
							if(item.has("AreaName")) info.setAreaName(item.getString("AreaName"));
							if(item.has("ServerId")) info.setServerId(item.getInt("ServerId"));
							if(item.has("ServerName")) info.setServerName(item.getString("ServerName"));
							if(item.has("RoleCount")) info.setRoleCount(item.getInt("RoleCount"));
							// Null entries are skipped, so the result can be shorter than the
							// array.
							servers.add(info);
						}
					}
				}
			}catch(Exception e){}
		}
		return servers;
	}

}
