/*
 * Lazily created singleton that caches folder lock passwords as MD5 hex digests in two static
 * maps, one per lock type, keyed by folder id. The constructor fills both maps from
 * FolderEncryptDb. Lookups and checks then read only the maps, while save, store and remove write
 * the database first and then update the matching map.
 */
package com.nd.hilauncherdev.folder.popup;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.Md5Util;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.HashMap;

public class FolderPasswordManager {

	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final String typeList = "1,2";

	/**
	 * Keys are boxed long folder ids, which match both the loader's getLong values and the long
	 * arguments below.
	 */
	private static final HashMap passwordsTypeOne = new HashMap(1);
	private static final HashMap passwordsTypeTwo = new HashMap(1);
	private Context context;
	private static FolderPasswordManager instance = null;
	private static Object lock = new Object();
	
	public static FolderPasswordManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new FolderPasswordManager();				
			}
			return instance;
		}
	}
	
	private FolderPasswordManager() {
		context = AppContextHolder.getContext();
		FolderEncryptDb.loadPasswords(context, passwordsTypeOne, passwordsTypeTwo, typeList);
	}

	public String getPassword(FolderInfo fi, int lockType) {
		return findPassword(fi.id, lockType);
	}

	public boolean hasPassword(long folderId, int lockType) {
		String pwd = findPassword(folderId, lockType);

		if (pwd != null ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Any lock type other than 1 or 2 finds nothing and returns null.
	 */
	public String findPassword(long folderId, int lockType) {
		String pwd = null;

		if (lockType == typeOne) {
			pwd = (String) passwordsTypeOne.get(folderId);
		} else if (lockType == typeTwo) {
			pwd = (String) passwordsTypeTwo.get(folderId);
		} 

		return pwd;
	}
	
	public boolean checkPassword(long folderId, int lockType, String inputPassword) {
		// The input is hashed and compared with the stored digest; a folder with no stored
		// password gives null from the map, so equals returns false.
		String md5Passwd = Md5Util.digestHexOf(inputPassword);
		if (lockType == typeOne) {
			return md5Passwd.equals(passwordsTypeOne.get(folderId));
		} else if (lockType == typeTwo) {
		    return md5Passwd.equals(passwordsTypeTwo.get(folderId));
        }
		
		return false; 
	}
	
	public void savePassword(long folderId, int lockType, String inputPassword) {

		String md5Passwd = Md5Util.digestHexOf(inputPassword);
		
		// The id is narrowed to int for the database row while the map keeps the long key; the map
		// is updated whatever insertPassword returns.
		FolderEncryptDb.insertPassword(context, (int)folderId, lockType, md5Passwd);
        if (lockType == typeOne) {
        	passwordsTypeOne.put(folderId, md5Passwd);
        } else if (lockType == typeTwo) {
        	passwordsTypeTwo.put(folderId, md5Passwd);
        } 
	}

    /**
     * Same as savePassword, but it takes a digest that is already computed, so no hashing is done.
     */
    public void storePassword(long folderId, int lockType, String md5Passwd) {
        FolderEncryptDb.insertPassword(context, (int)folderId, lockType, md5Passwd);
        if (lockType == typeOne) {
            passwordsTypeOne.put(folderId, md5Passwd);
        } else if (lockType == typeTwo) {
            passwordsTypeTwo.put(folderId, md5Passwd);
        }
    }

	public void removePassword(long folderId, int lockType) {

		FolderEncryptDb.deletePassword(context, folderId, lockType);
		
        if (lockType == typeOne) {
        	passwordsTypeOne.remove(folderId);
        } else if (lockType == typeTwo) {
        	passwordsTypeTwo.remove(folderId);
        }
	}
}
