/*
 * Guesses whether the app runs on an emulator from system properties, Build fields and the lack of
 * a light sensor. isEmulator combines three of these checks with OR. The CPU-info and Bluetooth
 * checks are separate public helpers that isEmulator does not call.
 */
package com.nd.commplatform.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EmuCheckUtil {
	
	/**
	 * Calls the hidden SystemProperties.get by reflection; since that method is static, passing
	 * the class as receiver is ignored. Any reflective failure is thrown to the caller.
	 */
	private static String getSystemProperty(String name) throws Exception 
	{  
		Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");  
		return (String) systemPropertyClazz.getMethod("get",new Class[] { String.class }).invoke(systemPropertyClazz, new Object[] { name });  
	}  
	
	public static boolean isEmulator(Context context){
        // Short-circuits, so later checks run only while the earlier ones return false.
        return checkEmulator() || isFeatures() || notHasLightSensorManager(context);
    }
	//--------------------蓝牙--------------------
	public boolean notHasBlueTooth() {
	     // A missing adapter or a blank adapter name both count as having no Bluetooth. Unlike the
	     // other checks, this is an instance method.
	     BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	     if (bluetoothAdapter == null) {
	           return true;
	     } else {
	           if (TextUtils.isEmpty(bluetoothAdapter.getName())){
	                return true;
	        }
	     }

	     return false;
	}
	//----------------------光线传感器-----------------
	public static Boolean notHasLightSensorManager(Context context) {
	     // Any device without a light sensor counts, real or not.
	     SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	     Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); //光线传感器
	     if (null == lightSensor){
	           return true;
	     }
	     return false;
	}
	
    /**读取cpu信息，检测模拟器*/
    public static String readCpuInfo(){
    	String result = "";
    	try {
    		// Lines are joined with no separator and lower-cased so the later contains checks
    		// ignore case. An IOException yields "".
    		String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
    		ProcessBuilder cmd = new ProcessBuilder(args);
    		Process process = cmd.start();
    		StringBuffer sb = new StringBuffer(); 
    		String readLine = "";
    		BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8")); 
    		while((readLine = responseReader.readLine())!=null){
    			sb.append(readLine);
    		}   
    		responseReader.close();
    		result = sb.toString().toLowerCase();	
    		return result; 
    	} catch(IOException ex) { 
    	} 
    	return result;
    }
    public static boolean checkIsNotRealPhone(){
    	String cpuInfo = readCpuInfo();
    	// Matches the substrings anywhere in the joined text.
    	if((cpuInfo.contains("intel") || cpuInfo.contains("amd"))){
    		return true;
    	}
    	return false;
    }
	
    public static boolean checkEmulator(){
    	try {
    		String hardWare = getSystemProperty("ro.hardware");
    		boolean goldfish = hardWare.contains("goldfish");
    		String qemuKernelStr = getSystemProperty("ro.kernel.qemu");
    		// Any non-empty ro.kernel.qemu value counts. An exception from any lookup makes the
    		// method return false.
    		boolean qemuDriverExist = qemuKernelStr.length() > 0;
    		boolean isSdkModel = getSystemProperty("ro.product.model").equals("sdk");
    		if( qemuDriverExist ||goldfish ||isSdkModel ){
    			return true;
    		}
    	}catch(Exception e )
    	{	
    	}
    	return false;
    }
    
	public static boolean isFeatures(){
	    // Checks only string prefixes and substrings of Build constants and makes no system calls.
	    return Build.FINGERPRINT.startsWith("generic")
	            || Build.FINGERPRINT.toLowerCase().contains("vbox")
	            || Build.MODEL.contains("google_sdk")
	            || Build.MODEL.contains("Emulator")
	            || Build.MODEL.contains("Android SDK built for x86")
	            || Build.MANUFACTURER.contains("Genymotion")
	            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
	            || "google_sdk".equals(Build.PRODUCT);
	}
}
