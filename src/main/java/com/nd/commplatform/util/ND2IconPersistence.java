/*
 * Keeps icon bitmaps as PNG files in a per-instance subdirectory of external storage, using the
 * file name pattern id_dimension_checksum. read() without a type turns those names into NdIcon
 * metadata. read(name, type) decodes a file through a static weak cache shared by all instances.
 * Each read resets the file's modified time. checkIconStorageLifeCycle deletes files older than 15
 * whole days or empty, so icons that are still being read are kept. Each public operation first
 * checks that external storage is mounted.
 */
package com.nd.commplatform.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;

import com.nd.commplatform.entry.NdIcon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 内部使用（排他性类)
 * 
 * 图标规则 Sd卡存放Icon采用图片文件命名方式, <br>
 * 图片名为icon的id_尺寸_Icon的checksum :如:12132323_32_987654321.png
 * 
 * 
 */
public class ND2IconPersistence {
	private static final String TAG = "ND2IconPersistence";
	private static final int recyle_count = 50;
	private static int stat_recyle = 0;
	private static final int tiny = 16 * 16;
	private static final int small  = 48*48;
	private static final int middle = 120*120;
	private static final int big 	= 200*200;
	/**
	 * Keys are held weakly, so an entry can vanish after garbage collection and the file is then
	 * decoded again.
	 */
	private static WeakHashMap<String, Bitmap> mBitmapCache;

	private String mRootPath;
	private String mDirName;
	private static final String APP_PATH = "/icon";

	private static Bitmap getCache(String fileAbsolutePath, int type) {
		if (mBitmapCache == null) {
			mBitmapCache = new WeakHashMap<String, Bitmap>();
		}

		Bitmap d = mBitmapCache.get(fileAbsolutePath);
		if (d == null) {
			try {
				Options opt=new Options();
				// No density scaling and a sample size of 1 decode the image at its native pixel
				// size.
				opt.inScaled=false;
				opt.inSampleSize=1;

				opt.inJustDecodeBounds = false;
				
				// A null result from a missing or unreadable file is cached too, but a null lookup
				// triggers a new decode next time.
				d = BitmapFactory.decodeFile(fileAbsolutePath, opt);
				mBitmapCache.put(new String(fileAbsolutePath), d);
			} catch (Exception e) {
				return null;
			}
		}

		return d;
	}
	
	/**
	 * Rounds up to a power of two up to 8, then to a multiple of 8: an initial size of 5 gives 8,
	 * and 12 gives (12+7)/8*8 = 16.
	 */
	private static int computeSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		

		
		return roundedSize;
	}

	private static int computeInitialSampleSize(
			Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// This is the smallest factor that keeps the pixel count within the limit: a 400x400 image
		// with a 2304-pixel limit gives ceil(sqrt(69.4)) = 9.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// With no minimum side length, 128 acts as an open upper limit, so the 400x400 example
		// returns 9.
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math
						.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	
	/**
	 * Only the cached bitmap is dropped; the file stays on disk.
	 */
	private static void deleteCache(String fileAbsolutePath) {
		if (mBitmapCache == null) {
			return;
		}
		
		mBitmapCache.remove(fileAbsolutePath);
	}

	private static boolean isStorageAvailable() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		return true;
	}

	public ND2IconPersistence(String dir) {
		this.mDirName = dir;
		init();
	}

	public void init() {
		if (!isStorageAvailable()) {
			return;
		}

		try {
			// Errors from a missing or removed card are swallowed, so the instance still exists
			// but its root may be unset.
			mRootPath = Environment.getExternalStorageDirectory().getPath();
			if(mRootPath == null || mRootPath.equals("")){
				mRootPath = "/sdcard";
			}
			
			File path = new File(getDirectory());
			// The mkdirs result is ignored, so an existing directory is fine.
			path.mkdirs();
		} catch (Exception e) {// 断点sdcard不存在, 运行时sdcard被拔出
		}
	}

	/**
	 * 从存储中读取ICON文件名 返回icon对象数组
	 */
	public ArrayList<NdIcon> read() {
		if (!isStorageAvailable()) {
			return new ArrayList<NdIcon>();
		}
		
		String rootpath = getDirectory();
		
		File file = new File(rootpath);
		
		ArrayList<NdIcon> list = new ArrayList<NdIcon>();
		
		try {
			// list() returns null for a missing or unreadable directory; the resulting exception
			// is caught and an empty list is returned.
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				//检查文件名
				if( getIconBy(files[i])!=null ){
					list.add( getIconBy(files[i]) );
				}
			}
		} catch (Exception e) {
			list.clear();
		}
		
		return list;
	}
	
	private NdIcon getIconBy(String str) {
		// "12132323_32_987654321.png" splits into 3 parts, so the stored checksum keeps the ".png"
		// suffix. A non-numeric middle part throws NumberFormatException, which read() catches by
		// clearing the whole list.
		String[] strs = str.split("_");
		if (!checkFileNameFormat(strs)) {
			return null;
		}
		NdIcon icon = new NdIcon();
		icon.setId(strs[0]);
		icon.setDimension(Integer.parseInt(strs[1]));
		icon.setCheckSum(strs[2]);
		icon.setImg(null);
		return icon;
	}

	public boolean write(String fileName, Bitmap pic) {
		if (fileName == null || fileName.length() == 0 || pic == null) {
			return false;
		}

		if (!isStorageAvailable()) {
			return false;
		}

		String fileAbsolutePath = getFileFullPath(fileName);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The image is compressed into memory first, so a failed compression leaves any
			// existing file untouched.
			if (!pic.compress(CompressFormat.PNG, 100, bos)) {
				return false;
			}

			File tfile = new File(fileAbsolutePath);

			if (tfile.exists()) {
				tfile.delete();
			}
			
			tfile.createNewFile();
			FileOutputStream fos = new FileOutputStream(tfile);
			try {
				fos.write(bos.toByteArray());
			} finally {
				fos.close();
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 检查文件名格式
	 */
	boolean checkFileNameFormat(String[] strs) {
		// Only the part count is checked: names with no underscore or more than two are rejected,
		// and the part contents are not validated.
		return strs.length == 3;

	}
	/**
	 * 检查存储图标文件生命周期
	 */
	public void checkIconStorageLifeCycle() {
		if (!isStorageAvailable()) {
			return;
		}
		
		String rootpath = getDirectory();

		File file = new File(rootpath);
		String[] files = file.list();
		if (files == null) {
			return;
		}
		
		for (int i = 0; i < files.length; i++) {
			checkLifeCycle(rootpath, files[i]);
		}
	}
	/**
	 * 检查生命
	 */
	boolean checkLifeCycle(String directory, String fileName) {
		// The directory from getDirectory already ends with a separator.
		String file = new StringBuilder(directory).append(fileName).toString();
		File f  =null;
		try {
			f = new File(file);
			if (!f.exists()) {// 不存在认为死亡
				return true;
			}
			
			if (f.isDirectory()) {
				return false;
			}
				
			//超过存续时间认为死亡
			long modified = f.lastModified();
			long distance = System.currentTimeMillis() - modified;
			// Whole days are compared, so a file goes only after 16 full days; 15.9 days truncates
			// to 15 and is kept. A future timestamp gives a negative distance and is skipped.
			if (distance > 0 && (distance / (1000 * 60 * 60 * 24l)) > 15) {
				delete(fileName);

				return true;
			}

			// Zero-length files that are still within the age limit are removed as well.
			if (f.length() <= 0) {
				f.delete();

				return true;
			}

			return false;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean delete(String fileName) {
		if (!isStorageAvailable()) {
			return false;
		}

		String fileAbsolutePath = getFileFullPath(fileName);
		try {
			File tfile = new File(fileAbsolutePath);
			if (tfile.exists()) {
				boolean bret = tfile.delete();
				deleteCache(fileAbsolutePath);
				return bret;
			}
			// A file that is already absent counts as a successful delete.
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public Bitmap read(String fileName, int type) {
		if (!isStorageAvailable()) {
			return null;
		}
		String fileAbsolutePath = getFileFullPath(fileName);
		Bitmap bmp = null;
		try {
			bmp = getCache(fileAbsolutePath, type);
		} catch (Exception e) {
			return null;
		}
		try{
			File f = new File(fileAbsolutePath);
			// Refreshing the modified time resets the file's age for the lifecycle check; failures
			// are ignored.
			f.setLastModified(System.currentTimeMillis());
		}catch (Exception e) {
		}
		return bmp;
	}

	private String getDirectory() {
		return new StringBuilder(100).append(mRootPath).append(File.separator)
				.append("ndcommplatform_ND/icon").append(
						File.separator).append(mDirName).append(File.separator)
				.toString();
	}

	/**
	 * This must match the prefix built by getDirectory, since lifecycle checks join that directory
	 * with bare names.
	 */
	private String getFileFullPath(String fileName) {
		return new StringBuilder(100).append(mRootPath).append(File.separator)
				.append("ndcommplatform_ND/icon").append(
						File.separator).append(mDirName).append(File.separator)
				.append(fileName).toString();
	}
	
	/**
	 * ICON_DIMENSION_TINY is 256 px, ICON_DIMENSION_MIDDLE 14400 px, ICON_DIMENSION_BIG 40000 px. Any
	 * other type falls back to small (2304 px).
	 */
	private static int getMaxNumOfPixel(int type) {
		switch (type) {
		case NdIcon.ICON_DIMENSION_TINY:return tiny;
		case NdIcon.ICON_DIMENSION_MIDDLE:return middle;
		case NdIcon.ICON_DIMENSION_BIG:return big;
		default:break;
		}
		return small;
	}
}
