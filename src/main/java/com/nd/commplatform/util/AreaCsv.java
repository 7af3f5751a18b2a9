/*
 * Loads the city.csv entry of a zipped raw resource into memory once, then answers province and
 * city lookups by scanning rows. Each row is a vector of trimmed comma-separated fields, and a row
 * with any empty field is dropped. Every lookup matches one column by exact string (one overload
 * of getArea ignores case) and returns another column from the same row. getCity chains two
 * lookups: it first finds the code column for a name, then collects the rows whose column 2 holds
 * that code.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.r.Res;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AreaCsv 
{
	/**
	 * Synchronized. If the resource has no city.csv entry or reading fails, the instance is cached
	 * anyway with mArray null or partly filled, and later calls return it without retrying.
	 */
	public static synchronized AreaCsv getInstance(Context context) 
	{
		if (instance != null)
		{
			return instance;
		}
		instance = new AreaCsv();
		try {
			InputStream ins = context.getResources().openRawResource(Res.raw.nd_res);
			ZipInputStream zipIns = new ZipInputStream(ins);
			
			while (true)
			{
				ZipEntry ze = zipIns.getNextEntry();
				if (ze == null)
				{
					break;
				}
				if (ze.getName().equals("city.csv"))
				{
					instance.read(zipIns);
					break;
				}
			}
			zipIns.close();
			ins.close();
		}catch(IOException e) {
			e.printStackTrace();
		}
		return instance;
	}

	public List<String> getProvince() 
	{
		// Returns column 1 of rows whose column 3 is "1". The result is never empty: with no
		// matches it holds one "" item.
		List<String> areas = getColumns(1, 3, "1");
		if (areas.isEmpty()) 
		{
			areas.add("");
		}
		return areas;
	}

	public List<String> getCity(String provinceCode) {
		// Example: given a row ["11","Hebei","0","1"], getCity("Hebei") takes "11" from column 0,
		// then collects column 1 of every row whose column 2 is "11".
		String province = getColumn(0, 1, provinceCode);
		List<String> citys = getColumns(1, 2, province);
		if (citys.isEmpty()) {
			citys.add("");
		}
		return citys;
	}

	public String getCode(String cityName) {
		return getColumn(0, 1, cityName);
	}

	public String getArea(String cityCode) {
		return getColumn(1, 0, cityCode);
	}
	
	public String getArea(String provinceCode, String cityCode) {
		if( mArray == null ) {
			Log.e("NdCommplatform Sdk","Please copy nd2_res.zip file to your project assets directory.");
			return "";
		}
		int length = mArray.size();
		for( int i=0; i<length; i++) {
			Vector<String> item = mArray.elementAt(i);
			// Case-insensitive, unlike the other lookups; the first matching row wins.
			if( item.elementAt(0).equalsIgnoreCase(cityCode) && item.elementAt(2).equalsIgnoreCase(provinceCode) ) {
				return item.elementAt(1);
			}

		}
		return "";
	}
	
	
	private static AreaCsv instance;
	
	private AreaCsv() {
	}
	
	private int read( InputStream ins ) throws IOException {
		mArray = new Vector<Vector<String>>(32);
        // The CSV is decoded as GBK.
        BufferedReader br = new BufferedReader(new InputStreamReader(ins, "gbk"));
		
		String line;
		while ((line = br.readLine()) != null) {
			String[] col = TextUtils.split(line, ",");
			if (col.length == 0) {
				continue;
			}
			
			// Any empty field drops the whole row, so a line with a trailing or doubled comma is
			// discarded.
			boolean allColNotEmpty = true;
			for (int i = 0; i < col.length; i++) {
				if (col[i].length() == 0) {
					allColNotEmpty = false;
					break;
				}
			}
			if (!allColNotEmpty) {
				continue;
			}
			
			Vector<String> lineVector = new Vector<String>(4);
			for (int i = 0; i < col.length; i++) {
				lineVector.add(col[i].trim());
			}
			mArray.add(lineVector);
		}
		br.close();
		
        
		return mArray.size(); 
    }
	
	
	private List<String> getColumns(int getColumnNum, int whereColumnNum) {
		List<String> ret = new ArrayList<String>(8);
		if( mArray == null ) {
			return ret;
		}
		int rowNum = mArray.size();
		for (int i = 0; i < rowNum; i++) {
			Vector<String> rowContent = mArray.elementAt(i);
			if (rowContent.size() == whereColumnNum && rowContent.size() > getColumnNum) {
				ret.add(rowContent.elementAt(getColumnNum));
			}
		}
		
		return ret;
	}

	private List<String> getColumns(int getColumnNum, int whereColumnNum, String where) {
		List<String> ret = new ArrayList<String>(8);
		if( mArray == null ) {
			return ret;
		}
		
		int rowNum = mArray.size();
		for (int i = 0; i < rowNum; i++) {
			Vector<String> rowContent = mArray.elementAt(i);
			// A row too short for either index is skipped rather than causing an exception.
			if (rowContent.size() > whereColumnNum && rowContent.size() > getColumnNum && rowContent.elementAt(whereColumnNum).equals(where)) {
				ret.add(rowContent.elementAt(getColumnNum));
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns only the first match, or "" when nothing matches or no data was loaded.
	 */
	private String getColumn(int getColumnNum, int whereColumnNum, String where) {
		if( mArray == null ) {
			return "";
		}
		
		int rowNum = mArray.size();
		for (int i = 0; i < rowNum; i++) {
			Vector<String> rowContent = mArray.elementAt(i);
			if (rowContent.size() > whereColumnNum 
					&& rowContent.size() > getColumnNum 
					&& rowContent.elementAt(whereColumnNum).equals(where)) {
				return rowContent.elementAt(getColumnNum);
			}
		}
		
		return "";
	}
	
	private String getColumn(int getColumnNum, int rowNum) {
		if( mArray == null ) {
			return "";
		}
		if( mArray.size() <= rowNum ) {
			return "";
		}
		Vector<String> rowContent = mArray.elementAt(rowNum);
		String ret = rowContent.elementAt(getColumnNum);
		return "";
	}
	
	/**
	 * Stays null until read runs; every lookup checks for this.
	 */
	private Vector<Vector<String>> mArray;

}
