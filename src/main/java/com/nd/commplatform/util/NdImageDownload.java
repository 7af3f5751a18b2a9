/*
 * Fetches a bitmap for a URL, first from a file cache on external storage and otherwise over an
 * HTTP GET, then writes the decoded image back to that cache as PNG. download is the entry point.
 * loadLocal and saveLocal both build the same file path from DOWNLOAD_DIR plus Md5.getMD5CodeHex
 * of the URL bytes, so a URL fetched once is served from disk afterwards. The singleton accessor
 * exists, but every working method is static and shares no instance state.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.Md5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NdImageDownload {

	private static NdImageDownload instance;
	
	/**
	 * Resolved once at class load. Each cached file sits directly in this folder, named only by
	 * the hash of its URL, with no extension.
	 */
	private final static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/ndcommplatform_ND/image/";
	
	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized NdImageDownload getInstance() {
		if (instance == null) {
			instance = new NdImageDownload();
		}
		return instance;
	}
	
	private NdImageDownload() {
		init();
	}
	
	private void init() {
	}
	
	/**
	 * Returns null for a null or empty URL, for a non-200 status, or when an exception occurs
	 * while fetching or decoding. The cache key is the URL as passed, while the request uses the
	 * trimmed URL.
	 */
	public static Bitmap download(String url) {
	    if (TextUtils.isEmpty(url)) {
	        return null;
	    }
	    
	    Bitmap b = loadLocal(url);
	    if (b != null) {
	        return b;
	    }
	    Log.d(NdImageDownload.class.getSimpleName(), "download->" + url);
        
        HttpGet getRequest = new HttpGet(url.trim());
        HttpClient httpClient = new DefaultHttpClient();
        InputStream is = null;
        try {
            HttpResponse response = httpClient.execute(getRequest);
            Log.d(NdImageTools.class.getSimpleName(), "status:" + 
                    response.getStatusLine().getStatusCode());
            // Only a 200 response is decoded and cached; any other status leaves b null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                b = BitmapFactory.decodeStream(is);
                saveLocal(b, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally so the per-call client releases its connections whether or not the
            // request succeeded. A new DefaultHttpClient is built on every download.
            httpClient.getConnectionManager().shutdown();
        }
	    
        return b;
	}
	
	private static Bitmap loadLocal(String url) {
	    // This must match the path formula in saveLocal, or cached files will never be found.
	    String path = new StringBuffer(DOWNLOAD_DIR).append(Md5.getMD5CodeHex(url.getBytes())).toString();
	    File file = new File(path);
        if (file.exists()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
	}
	
	private static void saveLocal(Bitmap bitmap, String url) {
        String path = new StringBuffer(DOWNLOAD_DIR).append(Md5.getMD5CodeHex(url.getBytes())).toString();
        File dir = new File(DOWNLOAD_DIR);
        // mkdirs creates the whole folder chain on the first save. Its result is not checked, so a
        // failure shows up as the FileNotFoundException caught below.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path);
        // Any earlier file for this URL is deleted first, so the new PNG replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        ByteArrayOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new ByteArrayOutputStream();
            // The image is encoded to memory as PNG and then written in one call. PNG is lossless,
            // so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            fos.write(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	if (fos != null) {
        		try {
        			fos.close();
        			fos.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
    }
}
