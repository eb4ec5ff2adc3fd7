/*
 * Static helpers for the wallpaper feature. They resolve directory paths from AppConfig settings
 * through FileUtils.getDirPath and list the files in those directories; the filter, hot and
 * download listings go through listFilesSorted, which orders them oldest first. They also decode
 * images and set them as the system wallpaper at a size derived from the screen, and format byte
 * counts as text. loadWallpaperItems ties these together: it walks the download listing, deletes
 * zero-length files, and gives each remaining file a user-directory image path before building a
 * WallpaperItem for it.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ThumbnailUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.AppConfig;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 壁纸文件相关的工具方法：文件列表、路径、设置壁纸等
 * 
 * 涉及路径：
 * wallpaperDir        壁纸根路径
 * filtersDir          Filters效果图存放路径
 * 其余的目录由AppConfig中的设置得出
 * 
 */
public final class WallpaperFiles {

	/** :壁纸根路径*/
    public static final String wallpaperDir = LauncherApp.getBaseDir() + "/myphone/wallpaper";

    /** :Filters效果图存放的文件夹路径*/
    public static final String filtersDir = wallpaperDir + "/Filters/";

    /** :列出壁纸根目录下的所有文件名称*/
	public static List listWallpapers() {
		// This listing does not go through listFilesSorted, so the order is whatever
		// FileUtils.listFileNames returns.
		return FileUtils.listFileNames(getWallpaperRootPath(), FileUtils.FILE_FILTER, true);
	}
	
    /** :列出Filters文件夹下的所有文件名称*/
	public static List listFilters() {
	    // The caller gets a new list, separate from the one listFilesSorted built.
	    List<String> result = new ArrayList<String>();
		List filters = listFilesSorted(getFilterPath(), FileUtils.FILE_FILTER, true);
		if (filters != null)
		    result.addAll(filters);
		return result;
	}
	
	/** :列出hot文件夹下的所有文件名称*/
    public static List listHotWallpapers() {
        // The list built by listFilesSorted is returned directly; it is empty, not null, when the
        // directory is missing or unreadable.
        return listFilesSorted(getHotDirPath(), FileUtils.FILE_FILTER, true);
    }
    
	/** :列出下载列表下的所有文件名称*/
    public static List listCachedWallpapers() {
        List<String> result = new ArrayList<String>();
        List cached = listFilesSorted(getDownloadDirPath(), FileUtils.FILE_FILTER, true);
        if (cached != null)
            result.addAll(cached);
        return result;
    }
    
	/** :获取壁纸根路径*/
	public static String getWallpaperRootPath(){
		// Each get*Path method passes one AppConfig directory setting to FileUtils.getDirPath.
		// Listings and loadWallpaperItems build file paths by appending "/" and a name to these
		// results.
		return FileUtils.getDirPath(AppConfig.WALLPAPER_ROOT_DIR);
	}

    public static String getFilterPath(){
		return FileUtils.getDirPath(AppConfig.FILTER_DIR);
	}
    public static String getDownloadDirPath(){
        return FileUtils.getDirPath(AppConfig.DOWNLOAD_DIR);
    }
    public static String getHotDirPath(){
    	return FileUtils.getDirPath(AppConfig.HOT_DIR);
    }
    public static String getExtraDirPath(){
    	return FileUtils.getDirPath(AppConfig.EXTRA_DIR);
    }
    public static String getTempDirPath(){
    	return FileUtils.getDirPath(AppConfig.TEMP_DIR);
    }
    public static String getUserDirPath(){
    	return FileUtils.getDirPath(AppConfig.USER_DIR);
    }
    
	/**
	 * 根据Context参数生成设备信息参数拼接的字符串，用于网络访问参数设置
	 * 
	 * @return [java.lang.String]
	 */
	public static String buildDeviceQuery(Context context){
		// Every parameter starts with "&", so the result can follow an existing query string; each
		// value is URL-encoded as UTF-8.
		StringBuilder urlBuilder = new StringBuilder();
		try{
			// Concatenating with "" turns the API level into text before encoding, e.g. 19 becomes
			// "19".
			urlBuilder.append("&osv=").append(URLEncoder.encode("" + Build.VERSION.SDK_INT, "UTF-8"));
			urlBuilder.append("&cpu=").append(URLEncoder.encode(DeviceUtil.getCpuInfo(), "UTF-8"));
			urlBuilder.append("&imei=");
			String imei = DeviceUtil.getImei(context);
			// An IMEI that StringUtils.isEmpty reports as empty is sent as "0", so the imei
			// parameter always has a value; IMSI below is handled the same way.
			if(StringUtils.isEmpty((CharSequence) imei)){
				urlBuilder.append(URLEncoder.encode("0", "UTF-8"));
			}else{
				urlBuilder.append(URLEncoder.encode(imei, "UTF-8"));
			}
			urlBuilder.append("&imsi=");
			String imsi = DeviceUtil.getImsi(context);
			if(StringUtils.isEmpty((CharSequence) imsi)){
				urlBuilder.append(URLEncoder.encode("0", "UTF-8"));
			}else{
				urlBuilder.append(URLEncoder.encode(imsi, "UTF-8"));
			}
			urlBuilder.append("&nt=").append(URLEncoder.encode(DeviceUtil.getNetworkType(context), "UTF-8"));
			urlBuilder.append("&dm=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
		}catch (Exception e) {
			// Any exception, including one from the DeviceUtil calls, is printed and the
			// parameters appended so far are still returned, so the string can be cut short.
			e.printStackTrace();
		}
		return urlBuilder.toString();
	}

    public static int[] getScreenSize(Context context){
		// 320x480 is the fallback used when context is null.
		int screenW = 320, screenH = 480;
		if (context == null)
			Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
		else {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Width and height swap on a landscape display, so the result is always {short side,
			// long side}; e.g. a 1280x720 landscape display gives {720, 1280}.
			boolean isDisPlayPortrait = display.getWidth() < display.getHeight();
			screenW = isDisPlayPortrait ? display.getWidth() : display.getHeight();
			screenH = isDisPlayPortrait ? display.getHeight() : display.getWidth();
		}
		return new int[] {
				screenW, screenH
		};
	}
	
	public static boolean isLargeScreen(Context context){
		int[] wh = getScreenSize(context);
		// Only the short side is tested, so a 480x800 screen counts as large and 320x480 does not.
		return wh[0] >= 480;
	}
	public static int[] getWallpaperSize(Context context){
		int[] wh = getScreenSize(context);
		// Twice the short side by the long side, e.g. {1440, 1280} for a 720x1280 screen.
		return new int[] { 2 * wh[0], wh[1] }; // 壁纸的目前设定尺寸
	}
    public static void setWallpaperFromPath(Context context, String imagePath) {

    	// A null or empty path leaves the current wallpaper as it is.
    	if (imagePath == null || imagePath.equals("")) {
			return;
		}
    	try {
	    	int[] wh = BitmapUtils2.getImageSize(imagePath);//目标图片的大小
    	
    		// On a large screen, an image within 960x800 is streamed straight to WallpaperManager;
    		// every other case is decoded with subsampling first.
    		if(WallpaperFiles.isLargeScreen(context) && wh[0] <=960 && wh[1] <=800){//大屏幕并且图片在960*800以内即可不压缩图片
    			WallpaperManager.getInstance(context).setStream(new FileInputStream(imagePath));
    		}else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				int[] sizes = WallpaperFiles.getWallpaperSize(context);//壁纸尺寸
				// Integer division gives the subsample factor: a 3000x2000 image for a 1440x1280
				// wallpaper gives max(2, 1) = 2. An image smaller than the wallpaper gives 0,
				// which the next lines raise to 1.
				int scale = Math.max(wh[0] / sizes[0], wh[1] / sizes[1]);
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;
				options.inSampleSize = scale < 1 ? 1 : scale;
				Bitmap bmpTmp = BitmapFactory.decodeFile(imagePath, options);
				
				if(bmpTmp != null){//bmpTmp非空才去设置壁纸，以免错误替换掉原来壁纸
					Bitmap bmpSrc = Bitmap.createBitmap(bmpTmp, 0, 0, bmpTmp.getWidth(), bmpTmp.getHeight(), null, false);
					WallpaperManager.getInstance(context).setBitmap(bmpSrc);
				}
    		}
    	}catch (Exception e) {
			// Exceptions such as a missing file are printed and swallowed, so the caller gets no
			// signal of failure.
			e.printStackTrace();
		}
    }
    
    /**
     * 把屏幕尺寸纠正到分层使用的尺寸列表
     * @param screenSize
     * @return [int[]] 
     *  
     */
    public static int[] normalizeScreenSize(int[] screenSize){
    	// Null or too-short input yields a new {320, 480}. Otherwise the array passed in is
    	// changed in place and returned, so the caller's array changes too.
    	if(screenSize == null || screenSize.length<2){
    		screenSize = new int[]{320, 480};
    	} else {    		
    		// Trace: {768, 1184} becomes {800, 1280} and {720, 1208} becomes {720, 1280}.
    		if(screenSize[1] == 1184 || screenSize[1] == 1280 || screenSize[1] == 1208){
    			// 高度1184、1208统一按1280处理
    			screenSize[1] = 1280;
    			if(screenSize[0] == 768){
    				// 宽度768强制使用800
    				screenSize[0] = 800;
    			}
    		}
    		// 高度1776和1920统一按720*1280处理
    		if(screenSize[1] == 1776 || screenSize[1] == 1920){            
    			screenSize[0] = 720;
                 screenSize[1] = 1280;
    		}

    	}
		// Sizes matching no rule pass through unchanged, e.g. {480, 800} is returned as is.
		return screenSize;
    }
    
    /**
     * 把屏幕尺寸(宽,高)纠正到分层使用的尺寸列表
     * @param screenWidth
     * @param screenHeight
     * @return [int[]] screenSize
     * 
     */
    public static int[] normalizeScreenSize(int screenWidth, int screenHeight){
    	// The pair is wrapped in a new array, so the in-place rewrite touches no caller data here.
    	int[] screenSize = new int[]{screenWidth, screenHeight};
		return normalizeScreenSize(screenSize);
    }

	/**
	 * 按修改时间从旧到新排序列出目录中的文件名称
	 * @param dirPath
     * @param ew {@link FileUtils#FILE_FILTER}
     * @param includeDir
	 * @return [java.util.List]
	 */
	@SuppressWarnings("unchecked")
	private static List listFilesSorted(String dirPath, FileFilter ew, boolean includeDir) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles(ew);
		List<String> result = new ArrayList<String>();
		// listFiles returns null for a missing or unreadable directory, and that case yields an
		// empty list.
		if (files == null)
			return result;

		// FileTimeComparator orders by lastModified ascending, so the oldest file comes first.
		Arrays.sort(files, new FileTimeComparator());
		// Each name comes from the absolute path through FileUtils.getFileName, with includeDir
		// passed on unchanged.
		for (File file : files)
			result.add(FileUtils.getFileName(file.getAbsolutePath(), includeDir));
		return result;
	}

    /**
     * 将文件大小根据其字节长度转换成合适的单位.
     *
     * @param size 文件大小(字节)
     * @return
     */
    public static String formatFileSize(long size) {
        // Each step divides by 1024 and stops at the first unit where the value is below 1024,
        // then rounds half-up to two decimals; e.g. 1536 gives "1.50KB" and 500 gives
        // "500.00Bytes".
        float fileSize = size;
        String fileSizeString = "";
        if (fileSize < 1024) {
            fileSizeString = new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "Bytes";
        } else {
            fileSize = fileSize / 1024;
            if (fileSize < 1024) {
                fileSizeString = new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "KB";
            } else {
                fileSize = fileSize / 1024;
                if (fileSize < 1024) {
                    fileSizeString = new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "MB";
                } else {
                    fileSize = fileSize / 1024;
                    if (fileSize < 1024) {
                        fileSizeString = new BigDecimal(fileSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "GB";
                    } else {
                        // Past 1024 GB the value is divided once more and shown in TB, with no
                        // higher unit.
                        fileSizeString = new BigDecimal(fileSize / 1024).setScale(2, BigDecimal.ROUND_HALF_UP) + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    public static Bitmap decodeSampledBitmap(Uri uri, Context context, int sampleWidth, int sampleHeight)
            throws FileNotFoundException {
        // The method returns null when uri is null or when decoding runs out of memory.
        Bitmap bitmap = null;
        if (uri != null) {
            // A FileNotFoundException from opening either stream reaches the caller; only
            // OutOfMemoryError is caught here.
            try {
                ContentResolver resolver = context.getContentResolver();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the image bounds into outWidth and outHeight and
                // allocates no pixels.
                opts.inJustDecodeBounds = true;
                // Content URIs go through the ContentResolver; any other URI string is treated as
                // a plain file path.
                if (uri.toString().startsWith("content://")) {
                    BitmapFactory.decodeStream(resolver.openInputStream(uri), null, opts);
                } else {
                    BitmapFactory.decodeFile(uri.toString(), opts);
                }
                int outWidth = opts.outWidth;
                int outHeight = opts.outHeight;    //原始图片的高
                int ratio = 1;
                // The longer side is divided by its own target and rounded to the nearest integer:
                // a 4000x3000 image with sampleWidth 1000 gives 4. A small image can round to 0,
                // which is then raised to 1.
                if (outWidth > outHeight) {
                    ratio = Math.round(1.0f * outWidth / sampleWidth);
                } else {
                    ratio = Math.round(1.0f * outHeight / sampleHeight);
                }
                if (ratio == 0) {
                    ratio = 1;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = ratio;
                if (uri.toString().startsWith("content://")) {
                    // A fresh stream is opened because the bounds pass already read the first one.
                    bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, opts);
                } else {
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(uri.toString())), null, opts);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    

    /**
     * 从下载目录加载壁纸列表，空文件会被删除
     */
    public static ArrayList loadWallpaperItems() {
    	
    	// Holds one WallpaperItem for each non-empty file in the download directory, in the
    	// oldest-first order of listCachedWallpapers.
    	ArrayList wallpaperList = new ArrayList();
    	
    	String userDirPath = WallpaperFiles.getUserDirPath();
    	// Names already present in the user directory; for a match, that existing file's path
    	// becomes the item's checksum.
    	List<String> userImageList = FileUtils.listFileNames(userDirPath, FileUtils.FILE_FILTER, true);
    	String downloadDir =WallpaperFiles.getDownloadDirPath();
    	for (String itemName : (List<String>) WallpaperFiles.listCachedWallpapers()){
    		String itemFilePath = downloadDir+"/"+itemName;
    		File file = new File(itemFilePath);
            long fileSize = file.length();
            // A zero-length download (File.length also gives 0 for a missing file) is deleted
            // together with its same-named user-directory file and produces no item.
            if (fileSize == 0) {
                FileUtils.deleteFile(itemFilePath);
                FileUtils.deleteFile(userDirPath + "/" + itemName);
                continue;
            }
    		
    		WallpaperItem wallpaperItem = new WallpaperItem();
    		if (userImageList.contains(itemName)){
    			wallpaperItem.checksum = userDirPath+"/"+itemName;
    		}else{
    			wallpaperItem.checksum = null;
    			// Without a user-directory copy, a thumbnail is created at this path; if that
    			// fails, checksum falls back to the downloaded file itself.
    			String thumbFile = userDirPath+"/"+itemName;

    			//删除默认壁纸的旧缩略图，以下载的为准
    			if("default_wallpaper.jpg".equalsIgnoreCase(itemName)){
    				FileUtils.deleteFile(thumbFile);
    			}
    			
    			if(ThumbnailUtil.createThumbnail(itemFilePath, thumbFile)){
    				wallpaperItem.checksum = thumbFile;
    			} else{
    				wallpaperItem.checksum = itemFilePath;
    			}
    		}
            // The id is the thumbnail path, as for the filter items; the local list keys on it.
            wallpaperItem.id = wallpaperItem.checksum;
    		// url holds the download path, and previewUrl holds the formatted size text such as
    		// "2.35MB".
    		wallpaperItem.url = itemFilePath;
    		wallpaperItem.previewUrl = formatFileSize(new File(wallpaperItem.url).length());
    		wallpaperList.add(wallpaperItem);
    	} 
    	return wallpaperList;
    }
}
