/*
 * Static file helpers for the browser. They read an APK archive's icon, build shareable file URIs,
 * format sizes, delete trees, read and write bytes and assets, and rename files with a media-scan
 * broadcast. Storage paths are chained: getStorageRoot gives the writable external root,
 * getAppDirectory puts a CampusBrowser folder under it, and the per-purpose getters put subfolders
 * under that. Each directory getter creates its missing directories with mkdirs on every call.
 */
package com.campus.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.core.AppContext;
import app.core.util.BaseFileUtils;
import app.core.util.Logger;
import app.core.util.ResourceUtils;

import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.transsion.downloader.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件相关工具类
 */
public class FileUtils extends BaseFileUtils {

    /**
     * 从APK获取的包值
     *
     * @param context    上下文
     * @param sourcePath 源码路径
     * @return 程序图标
     */
    public static Drawable getApkIcon(Context context, String sourcePath) {
        Drawable icon;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Returns null when the path does not parse as an APK, and the method passes that null
            // on.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourcePath, 0);
            if (packageInfo == null) {
                return null;
            }
            // Pointing both source dirs at the archive makes loadIcon read resources from the
            // uninstalled APK file.
            packageInfo.applicationInfo.sourceDir = sourcePath;
            packageInfo.applicationInfo.publicSourceDir = sourcePath;
            icon = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (icon == null) {
            return null;
        }
        return icon;
    }

    /**
     * 获取 FileProvider
     * (适配7.0)
     *
     * @param context 上下文
     * @param file    文件
     * @return {@link Uri}
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 创建一个作为拍照图片的输出的文件
     */
    public static File createImageFile(Context mContext) {
        // Only the File object is built and nothing is created on disk. The name is the current
        // millisecond count, such as 1234567890123.jpg, placed in the external root when media is
        // mounted and otherwise in the cache dir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String timestamp = String.valueOf(new Date().getTime());
            return new File(Environment.getExternalStorageDirectory() + File.separator + timestamp + ".jpg");
        }
        File dir = mContext.getCacheDir();
        String timestamp = String.valueOf(new Date().getTime());
        return new File(dir, timestamp + ".jpg");
    }

    public static File resolveChildFile(File dir, String... names) {
        // The base must be an existing directory. The child names are joined in order, so (/a,
        // "b", "c") gives /a/b/c, and the result is not checked for existence.
        if (dir == null || !dir.isDirectory()) {
            throw new IllegalArgumentException("file is null or file is not a directory");
        }
        File childFile = dir;
        for (String name : names) {
            childFile = new File(childFile, name);
        }
        return childFile;
    }

    private static String formatSize(long target, int type) {
        float sizeFloat = 0f;
        // Type 1 is bytes, 2 is KB, 3 is MB and 4 is GB, each step dividing by 1024. Any other
        // type leaves the value at 0.
        switch (type) {
            case 1:
                sizeFloat = target;
                break;
            case 2:
                sizeFloat = (float) target / 1024.0f;
                break;
            case 3:
                sizeFloat = (float) target / 1024.0f / 1024.0f;
                break;
            case 4:
                sizeFloat = (float) target / 1024.0f / 1024.0f / 1024.0f;
                break;
            default:
                break;
        }
        BigDecimal bigDecimal = new BigDecimal(sizeFloat);
        // The value is rounded half-up to two decimals. Example: 1536 with type 2 gives 1.5, which
        // becomes "1.50".
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    /**
     * 根据 Uri 获取文件路径
     *
     * @param imageUri Uri
     * @return 文件的绝对路径，文件不存在时为 null
     */
    public static String getPathFromUri(Uri imageUri) {
        if (imageUri != null) {
            // Only the URI's path part is used as a file path. A null URI, or a path that names no
            // existing file, gives null.
            File target = new File(imageUri.getPath());
            if (target.exists()) {
                return target.getAbsolutePath();
            }
        }
        return null;
    }

    private static String readStream(InputStream is) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        // The reader uses the default charset and does not close the stream, so the caller closes
        // it. Every line, including the last, ends with "\n".
        StringBuffer res = new StringBuffer("");
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            res.append(line).append("\n");
        }
        return res.toString();
    }

    public static List<File> listFilesFiltered(String targetDirectory, FileFilter fileFilter) {
        File targetFile = new File(targetDirectory);
        File[] files = targetFile.listFiles(fileFilter);
        // listFiles returns null when the path is not a readable directory, and that case becomes
        // an empty list.
        if (files == null) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list, so callers can sort or set entries but cannot add
        // or remove them.
        List<File> result = Arrays.asList(files);
        Collections.sort(result, new FileNameComparator());
        return result;
    }

    public static void deleteAll(ArrayList<File> fileLists) {
        for (int i = 0; i < fileLists.size(); i++) {
            // Each entry is attempted even if an earlier one fails, because the results are
            // ignored.
            deleteRecursively(fileLists.get(i));
        }
    }

    public static boolean deleteRecursively(File target) {
        // A null target counts as success.
        if (target == null) {
            return true;
        }
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            if (children != null) {
                // Children go first because a directory that is not empty cannot be deleted. The
                // first failure stops the walk and returns false, leaving the remaining entries.
                for (File child : children) {
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return target.delete();
    }

    public static boolean writeBytes(File targetFile, byte[] data) {
        FileOutputStream output = null;
        try {
            // An existing file is overwritten. Any IOException returns false, and the stream is
            // still closed in finally.
            output = new FileOutputStream(targetFile);
            output.write(data);
            output.close();
            return true;
        } catch (IOException ex) {
            Logger.logError(ex);
            return false;
        } finally {
            StreamUtils.closeQuietly(output);
        }
    }

    public static boolean assetExists(String filePath, String fileName) {
        Context context = AppContext.getInstance().getContext();
        AssetManager manager = context.getAssets();
        InputStream is = null;
        try {
            is = manager.open(filePath + File.separator + fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static File getOrCreateFile(String path, String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            // If the directory still does not exist after mkdirs, the method returns null.
            file.mkdirs();
        }
        File newfile = null;
        if (file.exists()) {
            if (TextUtils.isEmpty(fileName)) {
                // An empty name becomes a month-day_hour-minute stamp with a .png suffix in the
                // default locale.
                SimpleDateFormat format = new SimpleDateFormat("MMdd_HHmm", Locale.getDefault());
                String fn = format.format(new Date());
                fileName = fn + ".png";
            }
            newfile = new File(file, fileName);
            // An existing file is returned as it is. A failed create returns null.
            if (!newfile.exists()) {
                try {
                    newfile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return newfile;
    }

    public static String readAssetText(String filePath) {
        String content = "";
        try {
            // Any failure returns the empty string set above.
            InputStream is = BrowserApp.getAppContext().getAssets().open(filePath);
            content = readStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static List<File> listFilesWithSuffix(String path, String suffix) {
        try {
            File file = new File(path);
            // Returns null for a missing or unlistable path, or on an exception, and an empty list
            // when nothing matches. Only regular files are matched, and the suffix match is
            // case-sensitive, so ".txt" misses "A.TXT".
            if (!file.exists()) return null;
            List<File> list = new ArrayList<>();
            File[] files = file.listFiles();
            if (files == null) return null;
            for (File f : files) {
                if (f.isFile()) {
                    String fileName = f.getName();
                    if (fileName.endsWith(suffix)) {
                        list.add(f);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearAppDirectory() {
        // getAppDirectory creates the folder if it is missing before BaseFileUtils.deleteFile
        // receives it.
        deleteFile(new File(getAppDirectory()));
    }

    public static byte[] readFileBytes(File file) {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            return StreamUtils.readBytes(input);
        } catch (IOException ex) {
            // Any IOException, including a missing file, gives null.
            return null;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    public static String getBackupDirectory() {
        // The folder name starts with a dot and sits inside the app directory.
        File file = new File(getAppDirectory(), ".backup");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String formatFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // A missing file keeps size 0 and is shown as "0.00B".
                size = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        String result = "";
        // Sizes under 1024 are shown in bytes, under 1024*1024 in KB, and anything larger in MB,
        // with no GB step. Example: 5242880 becomes "5.00MB", and 3 GB becomes "3072.00MB".
        if (size < 1024) {
            result = formatSize(size, 1) + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            result = formatSize(size, 2) + "KB";
        } else if (size >= 1024 * 1024) {
            result = formatSize(size, 3) + "MB";
        }
        return result;
    }

    public static boolean renameFile(String oldPath, String newName){
        try {
            Context context = AppContext.getInstance().getContext();
            if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newName)) {
                return false;
            }
            File oldFile = new File(oldPath);
            // The new name stays in the old file's parent directory.
            File newFile = new File(oldFile.getParent(), newName);
            if(!newFile.exists()) {
                // On success the media scanner is asked to scan the new path so media apps see the
                // renamed file.
                boolean result = oldFile.renameTo(newFile);
                if(result) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(newFile);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }
                return result;
            } else {
                // An existing target shows a toast and returns false without renaming.
                ToastUtil.showToast(ResourceUtils.getString(R.string.base_has_existed));
                return false;
            }
        } catch (Exception e) {
            // Any exception returns false.
            e.printStackTrace();
            return false;
        }
    }

    /* === Storage directory methods === */
    public static String getAppDirectory() {
        String rootPath = getStorageRoot();
        // The app folder sits directly under the writable storage root.
        File file = new File(rootPath, "CampusBrowser/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getPicDirectory() {
        File file = new File(getAppDirectory(), "pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getCropImageDirectory() {
        File file = new File(getAppDirectory(), "crop_image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static File getDownloadDirectory() {
        File file = new File(getAppDirectory(), "download");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getMinePicDirectory() {
        // This folder sits under the storage root itself, not under CampusBrowser.
        File file = new File(getStorageRoot(), "mine_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getStorageRoot() {
        File dir = null;
        String rootPath = "";
        // When the external storage directory is null, getFallbackRoot from the base class
        // supplies the directory.
        if (Environment.getExternalStorageDirectory() == null) {
            dir = getFallbackRoot();
        } else {
            dir = Environment.getExternalStorageDirectory();
        }
        // A directory that is not writable leaves rootPath empty, so the method returns null.
        if (dir.canWrite()) {
            rootPath = dir.getAbsolutePath();
        }
        if (!TextUtils.isEmpty(rootPath)) {
            return rootPath;
        }
        return null;
    }

    public static String getWallpaperDirectory() {
        File file = new File(getAppDirectory(), "wallpaper");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getPageDirectory() {
        File file = new File(getAppDirectory(), "page");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
