/*
 * Finds a channel identifier by reading an XML file from up to three places: a path on external
 * storage held in channelpath, the app's private files directory, and the bundled assets, the last
 * two both under the name NdChannelId.xml. readXMLs reads all three and returns the first non-null
 * value in the order external, private, assets. Each source opens a stream and hands it to
 * getNdChannelId, which pull-parses the XML and returns the text of the chl element. channelpath
 * has to be set before readXMLs for the external file to be consulted.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UtilChannelId {
	
	/**
	 * Full path of the external channel file; while it is null the external source is skipped and
	 * the result comes from private files or assets.
	 */
	public static String channelpath;
	
	public static String readXMLs(Context ctx) {		
		return compareChannelId(ctx);
	}

	
	/**
	 * All three sources are read even when an earlier one wins. A source yields null when its file
	 * is missing, and also when the file parses but has no chl element. Example: no external file,
	 * a private file with chl 1001 and assets with 2002 gives 1001.
	 */
	private static String compareChannelId(Context ctx) {
		String assetsCh = getChannelIdFromAssets(ctx);
		String innerCh = getChannelIdFromFiles(ctx);
		String sdcardCh = getChannelIdFromSdCard(ctx, channelpath);
		if (sdcardCh != null) {
			return sdcardCh;
		}
		else if (innerCh != null) {
			return innerCh;
		}
		else { //sdcard和内存中都没有渠道文件
			return assetsCh;
		}
	}	

	private static void saveChannelIdToFiles(Context ctx) {
		
		try {
			FileOutputStream fos = ctx.openFileOutput("NdChannelId.xml", Context.MODE_PRIVATE);
			InputStream in = ctx.getAssets().open("NdChannelId.xml");
			byte[] buffer = new byte[1024];
			int index = 0;
			while (in != null && (index = in.read(buffer)) != -1) {
				fos.write(buffer, 0, index);
			}		
			fos.flush();
			fos.close();
			in.close();			
		}
		catch (java.io.IOException e) {			
		}
	}
		
	private static String getChannelIdFromFiles(Context ctx) {
		try {
			FileInputStream fis = ctx.openFileInput("NdChannelId.xml");
			try {
				return getNdChannelId(fis);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		catch (java.io.FileNotFoundException e) {
			return null;
		}
	}

	private static String getChannelIdFromAssets(Context ctx) {
		try {
			InputStream in = ctx.getAssets().open("NdChannelId.xml");
			try {
				return getNdChannelId(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		catch (java.io.IOException e) {
			return null;
		}
	}

	private static String getChannelIdFromSdCard(Context ctx, String filepath) {
		if (filepath == null) {
			return null;
		}
		File file = new File(filepath);
		// A path naming a directory or a missing file gives null instead of an open error.
		if (!file.isFile() || !file.exists()) {
			return null;
		}
		FileInputStream fis = null;
		String chlHeader = null;
		try {
			fis = new FileInputStream(file);				
			chlHeader = getNdChannelId(fis);		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return chlHeader;
	}
	
	/**
	 * Returns the external storage root as a string, or an empty string when storage is not in the
	 * mounted state.
	 */
	public static String getSDPath(){ 
	    File sdDir = null; 
	    boolean sdCardExist = Environment.getExternalStorageState()   
	                        .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
	    if   (sdCardExist)   
	    {                               
	      sdDir = Environment.getExternalStorageDirectory();//获取根目录 
	    }   
	    if (sdDir != null) {
	    	return sdDir.toString();   	    	
	    }
	    else {
	    	return "";
	    }
	 }  
	
	/**
	 * Scans the whole document, so when chl appears more than once the last one wins. A parse or
	 * read error stops the scan and returns whatever chl was found up to then, or null if none
	 * was.
	 */
	private static String getNdChannelId(InputStream in) 
	{
		String [] retChId = new String [2]; 
		XmlPullParser pullParser = Xml.newPullParser(); 
		try {
			pullParser.setInput(in, "UTF-8");
			
			int event = pullParser.getEventType(); 
	
			while (event != XmlPullParser.END_DOCUMENT) { 			
				switch (event) { 
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: //开始元素事件
						if ("chl".equals(pullParser.getName())) {
							 // nextText reads the element's text and leaves the parser on its end
							 // tag, so the following next call moves past that element.
							 String chl = pullParser.nextText();
							 if (chl != null) {
								 retChId[0] = chl;
							 }
						}
						else if ("debugurl".equals(pullParser.getName())) {
							String debugUrl = pullParser.nextText();
							 if (debugUrl != null) {
								 retChId[1] = debugUrl;
							 }
						}
						break;
	
					case XmlPullParser.END_TAG: 
						break;
				} 
				event = pullParser.next(); 
			} 		
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retChId[0];
	}	


	/**
	 * Concatenates only the direct Text children of the first descendant element named tagName; at
	 * least one such element is required, since item(0) is dereferenced directly.
	 */
	private static StringBuffer getNodeValue(Element node, String tagName)
	{		
		NodeList nodeInfo = node.getElementsByTagName(tagName).item(0).getChildNodes();
		StringBuffer stringBuffer = new StringBuffer();
		int len = nodeInfo.getLength();
		for (int i = 0; i < len; i++) {
			Node element = nodeInfo.item(i);
			if (element instanceof Text) {
				stringBuffer.append(element.getNodeValue());
			}
		}
		return stringBuffer;
	}
}
