/*
 * Loads a comma-separated table from the city.csv entry of the zipped raw resource nd_res once per
 * process and answers lookups against it. getInstance builds the shared instance and passes the
 * zip entry to read, which fills mArray with one string vector per row. The public lookups then
 * scan every row in order through the private getColumns and getColumn helpers, comparing cells by
 * column index. When no table was loaded, lookups return empty strings, or a one-element list
 * holding an empty string.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AreaCsv {
	/**
	 * The cached instance is stored before the resource is read, so a failed or partial load is
	 * still what every later call receives.
	 */
	private static AreaCsv instance = null;

	public static synchronized AreaCsv getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = new AreaCsv();
		InputStream inputStream = null;
		ZipInputStream zis = null;
		try {
			int rid = context.getResources().getIdentifier("nd_res", "raw",
					context.getPackageName());
			inputStream = context.getResources().openRawResource(rid);
			zis = new ZipInputStream(inputStream);
			ZipEntry zip;
			while ((zip = zis.getNextEntry()) != null) {
				if (zip.getName().equals("city.csv")) {
					instance.read(zis);
					break;
				}
			}
			zis.close();
			zis = null;

			inputStream.close();
			inputStream = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}

	private AreaCsv() {

	}

	public List<String> getProvince() {

		// Rows whose fourth cell is "1" contribute their second cell. The list is never returned
		// empty, so a missing table or no matching row yields [""].
		List<String> provinces = getColumns(1, 3, "1");
		if (provinces.isEmpty()) {
			provinces.add("");
		}
		return provinces;
	}

	public List<String> getCity(String province) {

		// Works in two steps: find the first row whose second cell equals province and take its
		// first cell, then collect the second cell of every row whose third cell equals that
		// value. Example: rows (p1, A) and (c7, B, p1) give getCity("A") = [B].
		List<String> citys = getColumns(1, 2, getColumn(0, 1, province));
		if (citys.isEmpty()) {
			citys.add("");
		}
		return citys;
	}

	public String getCode(String city) {

		return getColumn(0, 1, city);
	}

	public String getArea(final String code) {

		return getColumn(1, 0, code);
	}

	/**
	 * Unlike the other lookups, this one compares case-insensitively and needs both the first cell
	 * to equal areaCode and the third to equal city. It returns the second cell of the first such
	 * row, and every row scanned before a match must have at least three cells.
	 */
	public String getArea(String city,String areaCode) {
		if (mArray == null) {
			Log.e("NdCommplatform Sdk", "Please copy nd2_res.zip file to your project assets directory.");
			return "";
		}
		int count = mArray.size();

		for (int i = 0; i < count; ++i) {
			Vector<String> v = mArray.elementAt(i);
			if (v.elementAt(0).equalsIgnoreCase(areaCode) && v.elementAt(2).equalsIgnoreCase(city)) {
				return v.elementAt(1);
			}
		}
		return "";
	}

	private Vector<Vector<String>> mArray;// 二维数组

	private int read(InputStream in) throws IOException {
		this.mArray = new Vector<Vector<String>>(32);
		// Cells are decoded as GBK, so the file's bytes must be in that encoding for the text
		// comparisons in the lookups to match.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in,
				"gbk"));
		String str;
		while ((str = reader.readLine()) != null) {
			String[] data = TextUtils.split(str, ",");
			if (data.length == 0) {
				continue;
			}
			boolean valid = true;
			for (int j = 0; j < data.length; j++) {
				// A row with any empty cell is dropped whole. The test runs before trimming, so a
				// cell holding only spaces passes and is stored as an empty string.
				if (data[j].length() == 0) {
					valid = false;
					break;
				}
			}
			if (valid) {
				Vector<String> item = new Vector<String>(4);
				for (int j = 0; j < data.length; j++) {
					item.add(data[j].trim());
				}
				mArray.add(item);
			}
		}
		reader.close();
		return mArray.size();
	}

	/**
	 * 返回各行第column列的元素
	 * 
	 * @param column
	 * @param c
	 *            指定行元素数量
	 */
	private List<String> getColumns(int column, int c) {
		List<String> columns = new ArrayList<String>(8);
		if (mArray == null) {
			return columns;
		}
		int count = mArray.size();

		for (int i = 0; i < count; ++i) {
			Vector<String> v = mArray.elementAt(i);
			if (v.size() == c && v.size() > column) {
				columns.add(v.elementAt(column));
			}
		}
		return columns;
	}

	/**
	 * 查找行中第column列内容为cname的项,并返回其第cid列元素
	 * 
	 * @param cid
	 * @param column
	 * @param cname
	 */
	private List<String> getColumns(int cid, int column, String cname) {
		List<String> columns = new ArrayList<String>(8);
		if (mArray == null) {
			return columns;
		}
		int count = mArray.size();

		for (int i = 0; i < count; ++i) {
			Vector<String> v = mArray.elementAt(i);
			if (v.size() > column && v.size() > cid
					&& v.elementAt(column).equals(cname)) {
				columns.add(v.elementAt(cid));
			}
		}
		return columns;
	}

	/**
	 * 查找行中第column列内容为cname的项,并返回其cid列元素一个
	 * 
	 * @param cid
	 * @param column
	 * @param cname
	 */
	private String getColumn(int cid, int column, String cname) {
		if (mArray == null) {
			return "";
		}
		int count = mArray.size();

		for (int i = 0; i < count; ++i) {
			Vector<String> v = mArray.elementAt(i);
			if (v.size() > column && v.size() > cid
					&& v.elementAt(column).equals(cname)) {
				return v.elementAt(cid);
			}
		}
		return "";
	}

	/**
	 * 访问第row行第cid列元素,始终返回空字符串
	 * 
	 * @param cid
	 * @param row
	 */
	private String getColumn(int cid, int row) {
		if (mArray == null) {
			return "";
		}
		if (mArray.size() <= row) {
			return "";
		}
		mArray.elementAt(row).elementAt(cid);
		return "";
	}
}
