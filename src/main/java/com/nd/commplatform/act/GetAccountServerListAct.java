package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.entry.NdServerInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the servers for the token's account through act 108, one page at a time.
 */
public class GetAccountServerListAct extends BaseCommonAct<ArrayList<NdServerInfo>> {
	private String token;
	private int pageNum;
	private int pageSize;
	public GetAccountServerListAct(Context context, String token, int pageNum, int pageSize,NdCallbackListener<ArrayList<NdServerInfo>> callback){
		super(context,callback,(short)108);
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
		// Logs the whole body before parsing it.
		LogDebug.d("TAG", "response=" + response.getBodyString(), ctx);
		// Never returns null; a missing Data array gives an empty list.
		ArrayList<NdServerInfo> login = new ArrayList<NdServerInfo>();
		JSONArray data = response.getJSONArrayByParam("Data");
		if(data != null){
			// A JSON error stops parsing; servers read before it are still returned.
			try{
				if(data.length()>0){
					for(int i = 0;i<data.length();i++){
						JSONObject data1 = data.getJSONObject(i);
						if(data1 != null){
							NdServerInfo info = new NdServerInfo();
							// Absent keys leave the field at NdServerInfo's default.
							if(data1.has("AreaId")) info.setAreaId(data1.getInt("AreaId"));
							if(data1.has("AreaName")) info.setAreaName(data1.getString("AreaName"));
							if(data1.has("ServerId")) info.setServerId(data1.getInt("ServerId"));
							if(data1.has("ServerName")) info.setServerName(data1.getString("ServerName"));
							if(data1.has("RoleCount")) info.setRoleCount(data1.getInt("RoleCount"));
							login.add(info);
						}
					}
				}
			}catch(Exception e){}
		}
		return login;
	}

}
