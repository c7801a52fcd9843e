/*
 * Decodes images at reduced size and writes image bytes to media folders. decodeSampledBitmap
 * reads the file's dimensions through decodeBounds first, picks a sample factor with
 * calculateInSampleSize and then decodes from a separate stream. The two save methods reject empty
 * names or data, choose a directory from FileUtils and call writeMediaFile, which writes the file
 * and broadcasts a media scan so gallery apps can list it.
 */
package com.campus.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.campus.base.BrowserApp;

import app.core.util.CloseUtils;
import app.core.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image Files tool
 */
public class ImageFileUtils {

    /**
     * 最合适的压缩比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth,
                                            int reqHeight) {
        if (options == null) {
            return 1;
        } else {
            int inSampleSize;
            final int height = options.outHeight;
            final int width = options.outWidth;

            final double heightRatio = (double) height / (double) reqHeight;
            final double widthRatio = (double) width / (double) reqWidth;

            // Takes the floor of the smaller ratio so both sides stay at or above the requested
            // size: a 4000 x 3000 image with a 1000 x 1000 request gives ratios 4 and 3, so it is
            // shrunk to a third on each side. An image smaller than requested gives 0, which
            // BitmapFactory treats as 1.
            inSampleSize = (int) Math.min(Math.floor(widthRatio), Math.floor(heightRatio));
            return inSampleSize;
        }
    }

    /**
     * 压缩 Bitmap
     */
    public static Bitmap decodeSampledBitmap(File bitmapFile, int reqWidth, int reqHeight) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(bitmapFile);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeBounds opens its own stream, so fileInputStream is still at the start when the
            // full decode runs below.
            options.inSampleSize =
                    calculateInSampleSize(decodeBounds(bitmapFile), reqWidth, reqHeight);
            // Null is returned when the file cannot be opened; BitmapFactory itself may also
            // return null for data it cannot decode.
            return BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(fileInputStream);
        }
        return null;
    }

    /**
     * Get the size of an image bitmap file without allocating memory for the bitmap. This
     * can be used to see if a bitmap file may be too large to handle.
     */
    public static BitmapFactory.Options decodeBounds(File bitmapFile) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(bitmapFile);
            return decodeBoundsFromStream(fileInputStream);
        } catch (FileNotFoundException e) {
            Logger.error(e);
        } finally {
            CloseUtils.closeQuietly(fileInputStream);
        }
        return null;
    }


    /**
     * Get the size of an image stream without loading it in memory. This can be used
     * to check if a bitmap is too big to handle.
     *
     * @return Size of the image.
     */
    public static BitmapFactory.Options decodeBoundsFromStream(InputStream inputStream) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth, outHeight and outMimeType
        // and allocates no pixels, though it still consumes bytes from the stream.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, opts);
        return opts;
    }

    /**
     * 把字节数组保存为一个文件 并把文件广播到系统相册
     */
    public static boolean writeMediaFile(String fileName, String dirs, byte[] data) {
        FileOutputStream iPhoneOutputStream = null;
        try {
            // Any failure, from creating the file to sending the broadcast, is caught and reported
            // as false; the stream is closed in finally either way.
            File pictureFile = FileUtils.getOrCreateFile(dirs, fileName);
            iPhoneOutputStream = new FileOutputStream(pictureFile);
            iPhoneOutputStream.write(data);

            // The media scanner broadcast asks the system to index the new file so it appears in
            // gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(pictureFile);
            intent.setData(uri);
            BrowserApp.getAppContext().sendBroadcast(intent);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (iPhoneOutputStream != null) {
                try {
                    iPhoneOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /*################################# PUBLIC #########################################*/

    /**
     * 保存文件到媒体目录
     */
    public static boolean saveToPicturesDir(String fileName, byte[] data) {
        if (TextUtils.isEmpty(fileName) || data == null || data.length <= 0) {
            return false;
        }
        return writeMediaFile(fileName, FileUtils.getMinePicDirectory(), data);
    }

    /**
     * 保存文件到媒体目录
     */
    public static boolean saveToDownloadDir(String fileName, byte[] data) {
        if (TextUtils.isEmpty(fileName) || data == null || data.length <= 0) {
            return false;
        }
        return writeMediaFile(fileName, FileUtils.getWallpaperDirectory(), data);
    }

}
