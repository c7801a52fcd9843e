/*
 * Deletes downloaded APK files whose archive declares a given package name. The receiver supplies
 * the package manager, and run scans the download directory once, reading each APK's package info
 * and removing the files that match.
 */
package com.campus.receiver;

import android.content.pm.PackageInfo;

import app.core.util.Logger;
import app.common.settings.AppSettings;

import com.campus.util.FileUtils;

import java.io.File;

class DeleteApkTask implements Runnable {
	
	final String packageName;
	final InitApkBroadCastReceiver receiver;

	DeleteApkTask(InitApkBroadCastReceiver receiver,String packageName){
		this.receiver=receiver;
		this.packageName=packageName;
	}

	@Override
	public void run() {
		try {
			String fileDir = AppSettings.getDownloadDir().getAbsolutePath();
			File directory=new File(fileDir);
			// Any exception, including a directory that cannot be listed, ends the whole scan and
			// is only printed.
			for(File file:directory.listFiles()){
				String path=file.getAbsolutePath();
				String regExp=".+\\.apk";
				if(!path.matches(regExp)){
					continue;
				}
				PackageInfo info=receiver.packageManager.getPackageArchiveInfo(path, 0);
				if(info!=null&&info.applicationInfo.packageName.equals(packageName)){
					FileUtils.deleteRecursively(file);
					Logger.log("delete file..."+packageName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
