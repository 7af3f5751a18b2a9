/*
 * Gives the installation a persistent random ID: the first call writes a UUID to deviceId.txt in
 * the app's files directory, later calls read that file, and the value is cached for the life of
 * the process.
 */
package com.nd.commplatform.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationID { 
	  
    /**
     * Null until a read succeeds, so a failed call is retried on the next one.
     */
    private static String sID = null; 
  
    @TargetApi(Build.VERSION_CODES.FROYO) 
    public synchronized static String id(Context context) {
        if (sID == null) {
        	try {
                File filesDir = context.getFilesDir();
                File installation = new File(filesDir , "deviceId.txt");
                // A directory at this path would block creating the file, so it is removed first;
                // File.delete only succeeds on an empty directory.
                if( installation.exists() && installation.isDirectory() )
                	installation.delete();
                	
                if (!installation.exists())
                	writeInstallationFile(installation); 
                sID = readInstallationFile(installation);
			} catch (Exception e) {
				LogDebug.e("InstallationID", "Exception e " + e.getMessage(), context);
			}
        } 
        // If every attempt failed, the concatenation returns the text "null" rather than a null
        // reference.
        return ""+sID;
    } 
  
    private static String readInstallationFile(File installation) throws IOException { 
        RandomAccessFile f = new RandomAccessFile(installation, "r"); 
        byte[] bytes = new byte[(int) f.length()]; 
        f.readFully(bytes); 
        f.close(); 
        return new String(bytes); 
    } 
  
    private static void writeInstallationFile(File installation) throws IOException { 
        FileOutputStream out = new FileOutputStream(installation); 
        String id = UUID.randomUUID().toString(); 
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    } 
   
}
