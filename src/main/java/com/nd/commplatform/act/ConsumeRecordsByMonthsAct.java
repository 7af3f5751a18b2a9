/*
 * Requests one page of pay records for a month and turns the reply into an NdPageList of
 * NdPayRecord. BaseCommonAct runs the exchange, while this class supplies the parameters, the pay
 * URL, encryption type 0 and the parsing. getDefaultResponse seeds the list with the requested
 * page index and size, and parseResponse then adds the total count and the records.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through pay records for one month, sent to Constant.payUrl as ACT_QUERY_CONSUME_RECORD.
 */
public class ConsumeRecordsByMonthsAct extends BaseCommonAct {
	private int appId;
	private int pageNo;
	private int pageSize;
	private String month;
	/**
	 * The act code ACT_QUERY_CONSUME_RECORD is fixed here; month is sent unchanged as QueryMonth.
	 */
	public ConsumeRecordsByMonthsAct(Context context, int appId, int pageNo, int pageSize, String month, NdCallbackListener listener){
		super(context, listener, ConstantActCode.ACT_QUERY_CONSUME_RECORD);
		this.appId = appId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.month = month;
	}

	@Override
	protected byte getEncryptType() {
		return 0;
	}

	@Override
	protected HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		// HashParam is returned in place of a HashMap, so it must be a HashMap subtype; putParam
		// fills it.
		HashParam hash = new HashParam();
		hash.putParam("AppId", String.valueOf(appId));			
		hash.putParam("PageNo", String.valueOf(pageNo));
		hash.putParam("PageSize", String.valueOf(pageSize));
		hash.putParam("QueryMonth", month);
		return hash;
	}

	@Override
	protected String getUrl() {
		return Constant.payUrl;
	}

	@Override
	protected Object parseResponse(HttpResponse response) {
		NdPageList<NdPayRecord> list = this.getDefaultResponse();
		String countStr = response.getValueByParam("TotalCount");
		// A missing or non-numeric TotalCount leaves the total at 0, because the parse exception
		// is swallowed.
		int count = 0;
		if(countStr != null)
			try{
				count = Integer.valueOf(countStr);
			}catch(Exception e){		}	
		list.setTotalCount(count);
		String dataStr = response.getValueByParam("Data");
		ArrayList<NdPayRecord> refRecords = new ArrayList<NdPayRecord>();
		// Records are split on ';' and fields on ','; a null or blank Data gives an empty record
		// list.
		if(!(dataStr == null || dataStr.trim().equals("".trim()))){
		String[] datas = dataStr.split(";");
		for(String data : datas){
			String[] subDatas = data.split(",");
			if(subDatas != null){
				// Fields are read by position: 0 serial, 1 app name, 2 time, 3 product name, 4
				// count, 5 bean amount, 6 state. For example, "S1,App,T,Gem,2,10.5,1" gives a
				// count of 2 and an amount of 10.5.
				NdPayRecord record = new NdPayRecord();
				record.setSerial(subDatas[0]);
				record.setProductName(subDatas[3]);
				record.setTime(subDatas[2]);
				record.setCount(Integer.parseInt(subDatas[4]));
				record.setPay91Bean(Double.parseDouble(subDatas[5]));
				record.setAppName(subDatas[1]);
				record.setState(subDatas[6]);
				refRecords.add(record);
			}			
		}
		}
		list.setList(refRecords);
		return list;
	}

	@Override
	protected NdPageList<NdPayRecord> getDefaultResponse() {
		// Carries the caller's page index and size; parseResponse starts from this object.
		NdPageList<NdPayRecord> list = new NdPageList<NdPayRecord>();
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(pageNo);
		pagination.setPageSize(pageSize);
		list.setPagination(pagination);
		return list;
	}

}
