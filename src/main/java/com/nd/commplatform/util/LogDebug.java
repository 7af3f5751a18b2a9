package com.nd.commplatform.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;

/**
 * Util For Log
 * Help log message to console and fileStream
 */
public class LogDebug {
    
    /**
     * Both flags default to on. d, w, e, i and v all check logFlag first, and writeSdcardFlag only
     * controls the copy written to the file.
     */
    private static boolean       logFlag                = true;
    private static boolean       writeSdcardFlag     = true;
    
    private static RandomAccessFile oSavedFileInStream;
    private static File saveFile;
    private static String s_log_path;
    
    public static boolean isLogFlag() {
        return logFlag;
    }

    public static void setLogFlag(boolean open) {
        LogDebug.logFlag = open;
    }
    
    public static boolean isWriteSdcardFlag() {
        return writeSdcardFlag;
    }

    public static void setWriteSdcardFlag(boolean open) {
        LogDebug.writeSdcardFlag = open;
    }
    
    /**
     * Close LogPath
     */
    public static void closeLog() {
    	if( oSavedFileInStream != null ){
    		try {
    			oSavedFileInStream.close();
    			oSavedFileInStream = null;
    			saveFile = null;
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    /**
     * Sets the Data Write Path
     * @param s_log_path [in] write path
     */
    public static void setLogPath(String s_log_path){
    	LogDebug.s_log_path = s_log_path;
    	// Clearing saveFile makes the next writeLog call initLogFile to open the new path.
    	saveFile = null;
    }
    
    /**
     * Determine the operation to write permissions to SDCard
     * @param context
     * @return
     */
    private static boolean isCheckStoragePerssion(Context context){
    	return (context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED);
    }
    
    /**
     * According to the set path or automatically creates a log file while open write stream
     * @param context
     * @param isRandom
     * @return
     */
    private static boolean initLogFile(Context context , boolean isRandom){
    	
    	// Any open stream is closed first, so the earlier handle is not kept while a new file is
    	// opened.
    	closeLog();
    	
		// With no configured path, or without the external storage permission, logs go to log.txt
		// in the app's external files dir. Returns false when that dir is null.
		if (TextUtils.isEmpty(s_log_path) || ( !isCheckStoragePerssion(context) )) {
			try {
				File dir = context.getExternalFilesDir("");
				if( dir == null )
					return false;
				
				saveFile = new File(dir.getAbsoluteFile() + File.separator + "log.txt");
				if( saveFile.isDirectory() )
					saveFile.delete();
			} catch (Exception e) {
				return false;
			}
		}else
			saveFile = new File(s_log_path);
		 
		createParentPath(saveFile);
		
		boolean result = saveFile.exists();
		
		if( !result ){
			try {
				result = saveFile.createNewFile();
			} catch (IOException e) {
			}
		}
		
		if( result ){
			try {
				oSavedFileInStream = new RandomAccessFile(saveFile , "rw");
				// The three UTF-8 byte order mark bytes are written at offset 0 each time the file
				// is opened.
				oSavedFileInStream.write(0xef);
				oSavedFileInStream.write(0xbb);
				oSavedFileInStream.write(0xbf);
				return true;
			} catch (Exception e) {
				// On failure the path is cleared and the default location is tried once. The
				// recursive call passes false, so it cannot repeat.
				if( isRandom ){
					saveFile = null;
					s_log_path = null;
					return initLogFile(context, false);
				}
				return false;
			}
		}
		
		return false;
	}
    
    /**
     * Recursively created directory
     * @param saveFile
     */
    public static void createParentPath(File saveFile){
    	// Recurses up to the topmost missing ancestor first, then creates each level on the way
    	// back down. A null parent (a bare file name) ends the recursion.
    	File parentFile = saveFile.getParentFile();
    	if( parentFile != null ){
    		if( !parentFile.exists() ){
    			createParentPath(parentFile);
    			parentFile.mkdirs();
    		}
    	}
    }

    /**
     * Writes log to the console and, if enabled, to the log file
     * @param filter: predetermined filter tag
     * @param message: output string information
     */
    public static void d(String filter, String message, Context context) {
        if( !(logFlag) )
            return;

        Log.d(filter, message);
        
        if( writeSdcardFlag ){
        	writeLog(context , filter , message);
        }
    }

    /**
     * Writes log to the console and, if enabled, to the log file
     * @param filter: predetermined filter tag
     * @param message: output string information
     */
    public static void w(String filter, String message, Context context) {
        if( !(logFlag) )
            return;

        Log.w(filter, message);
        
        if( writeSdcardFlag ){
        	writeLog(context , filter , message);
        }
    }
    
    /**
     * Writes log to the console and, if enabled, to the log file
     * @param filter: predetermined filter tag
     * @param message: output string information
     */
    public static void e(String filter, String message, Context context) {
        if( !(logFlag) )
            return;

        Log.e(filter, message);
        
        if( writeSdcardFlag ){
        	writeLog(context , filter , message);
        }
        return;
    }

    /**
     * Writes log to the console and, if enabled, to the log file
     * @param filter: predetermined filter tag
     * @param message: output string information
     */
    public static void i(String filter, String message, Context context) {
        if( !(logFlag) )
            return;
        Log.i(filter, message);
        
        if( writeSdcardFlag ){
        	writeLog(context , filter , message);
        }
    }
    
    /**
     * Writes log to the console and, if enabled, to the log file
     * @param filter: predetermined filter tag
     * @param message: output string information
     */
    public static void v(String filter, String message, Context context) {
        if( !(logFlag) )
            return;
        
        Log.v(filter, message);
        
        if( writeSdcardFlag ){
        	writeLog(context , filter , message);
        }
    }
    
    /**
     * Write Log
     * @param filter
     * @param message
     */
    private static synchronized void writeLog(Context context , String filter , String message){
    	
    	// saveFile is null on first use and after setLogPath, and each of these leads to a fresh
    	// initLogFile.
    	if( saveFile == null ){
    		if( !initLogFile(context , true) )
    			return;
    	}
    	
    	if( oSavedFileInStream == null ){
    		try {
    			oSavedFileInStream = new RandomAccessFile(saveFile , "rw");
    		} catch (FileNotFoundException e) {
    			return;
    		}
    	}
    	
        // Seeks to the current file length so each entry goes after the existing content.
        int offerSet = Integer.parseInt(String.valueOf(saveFile.length()));
        
        try {
			oSavedFileInStream.seek(offerSet);
		} catch (IOException e) {
			return;
		}
    	
    	try {
    		synchronized (saveFile) {
    			// Each entry is "time:tag:message" followed by CRLF, encoded with the platform
    			// default charset.
    			message = getStringTime() + ":" + filter + ":" + message;
    			oSavedFileInStream.write(message.getBytes());
    			oSavedFileInStream.write("\r\n".getBytes());
			}
		} catch (IOException e) {
		}
    }
    
    /**
     * Gets the current time
     * @return
     */
    public static String getStringTime() {
        // Fields are not zero-padded: hour 9, minute 7 and second 3 give "9:7:3".
        StringBuilder strTime = new StringBuilder(20);
        Calendar cld = Calendar.getInstance();
        long nowTime = System.currentTimeMillis();
        cld.setTime(new Date(nowTime));
        strTime.append(cld.get(Calendar.YEAR)).append("-");
        // Calendar.MONTH starts at 0, so 1 is added and January prints as "1".
        strTime.append(cld.get(Calendar.MONTH) + 1).append("-");
        strTime.append(cld.get(Calendar.DATE)).append(" ");
        strTime.append(cld.get(Calendar.HOUR_OF_DAY)).append(":");
        strTime.append(cld.get(Calendar.MINUTE)).append(":");
        strTime.append(cld.get(Calendar.SECOND));
        return strTime.toString();
    }
    
}
