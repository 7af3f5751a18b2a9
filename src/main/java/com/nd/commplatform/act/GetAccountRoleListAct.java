package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.entry.NdRoleInfo;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the token owner's roles on the given servers through act 109, one page at a time.
 */
public class GetAccountRoleListAct extends BaseCommonAct<ArrayList<NdRoleInfo>> {
	private String serverIds;
	private String token;
	private int pageNum;
	private int pageSize;
	public GetAccountRoleListAct(Context context, String token, String serverIds, int pageNum, int pageSize, NdCallbackListener<ArrayList<NdRoleInfo>> callback){
		super(context,callback,(short)109);
		this.token =token;
		this.serverIds = serverIds;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();
		// serverIds is sent exactly as given.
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
		// Never returns null; a missing Data array gives an empty list.
		ArrayList<NdRoleInfo> login = new ArrayList<NdRoleInfo>();
		JSONArray data = response.getJSONArrayByParam("Data");
		if(data != null){
			// Any JSON error ends the loop; roles parsed before it are kept and returned.
			try{
				if(data.length()>0){
					for(int i = 0;i<data.length();i++){
						JSONObject data1 = data.getJSONObject(i);
						if(data1 != null){
							NdRoleInfo info = new NdRoleInfo();
							// Keys that are absent leave the field at NdRoleInfo's default.
							if(data1.has("AreaId")) info.setAreaId(data1.getInt("AreaId"));
							if(data1.has("AreaName")) info.setAreaName(data1.getString("AreaName"));
							if(data1.has("ServerId")) info.setServerId(data1.getInt("ServerId"));
							if(data1.has("ServerName")) info.setServerName(data1.getString("ServerName"));
							if(data1.has("RoleId")) info.setRoleId(data1.getInt("RoleId"));
							if(data1.has("RoleName")) info.setRoleName(data1.getString("RoleName"));
							if(data1.has("Prof")) info.setProf(data1.getInt("Prof"));
							if(data1.has("Level")) info.setLevel(data1.getInt("Level"));
							if(data1.has("BattleLevel")) info.setBattleLevel(data1.getInt("BattleLevel"));
							login.add(info);
						}
					}
				}
			}catch(Exception e){}
		}
		return login;
	}

}
