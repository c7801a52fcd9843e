/*
 * Loads thumbnails for the images in the mine picture directory on a background thread and hands
 * them to a callback on the main thread. loadItems lists the directory's files, decodes each at
 * reduced size, and sorts the items newest first. doInBackground turns any exception into a null
 * result, which onPostExecute passes to the listener unchanged.
 */
package com.campus.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.campus.bean.MinePicItem;
import com.campus.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MinePicService extends AsyncTask<Void, Void, ArrayList<MinePicItem>> {

    PicStatus status;

    private MinePicCallback listener;

    public MinePicService(MinePicCallback callback, PicStatus status){
        this.listener  = callback;
        this.status = status;
    }

    /**
     * Returns an empty list when the directory does not exist; every listed file gets an item,
     * with the thumbnail set to whatever the decode returns.
     */
    private ArrayList<MinePicItem> loadItems() {

        String optDirPath = FileUtils.getMinePicDirectory();
        if(status == PicStatus.MINE || status == PicStatus.PRIVACY){
            optDirPath = FileUtils.getMinePicDirectory();
        }

        File optDir =  new File(optDirPath);
        ArrayList<MinePicItem> dataString = new ArrayList<>();
        if (optDir.exists()){
            ArrayList<String> imagePaths = listImagePaths(optDir);
            if (!imagePaths.isEmpty()){

                for (int i =0 ; i < imagePaths.size() ; i ++ ){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePaths.get(i), options);
                    options.inJustDecodeBounds = false;

                    int pictureHeight = 150;
                    // The sample size is the image height divided by 150, so a 600 px tall image
                    // decodes at a quarter of its size. Heights under 150, or a bounds decode that
                    // fails, give 0 and fall back to 10.
                    int size = options.outHeight/pictureHeight;
                    if (size <= 0) {
                        size = 10;
                    }
                    options.inSampleSize = size;
                    Bitmap b = BitmapFactory.decodeFile(imagePaths.get(i),
                            options);
                    MinePicItem item = new MinePicItem();
                    item.imagePath = imagePaths.get(i);
                    item.mThumBitmap = b;
                    dataString.add(item);
                }
            }
        }
        // This reorders the path-sorted list by modification time; Collections.sort is stable, so
        // files with equal times stay in path order.
        Collections.sort(dataString, new ModifiedTimeComparator());
        return dataString;
    }

    private static ArrayList<String> listImagePaths(File optDir) {
        ArrayList<String> dataString = new ArrayList<String>();
        File[] listFiles = optDir.listFiles();
        for (File file : listFiles) {
            dataString.add(file.getAbsolutePath());
        }
        Collections.sort(dataString);
        return dataString;
    }

    @Override
    protected ArrayList<MinePicItem> doInBackground(Void... voids) {
        try{
            ArrayList<MinePicItem> result = loadItems();
            return result;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<MinePicItem> picItems) {
        super.onPostExecute(picItems);
        listener.onMinePic(picItems);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface MinePicCallback{
        void onMinePic(ArrayList<MinePicItem> items);
    }

    public enum PicStatus{
        MINE,
        PRIVACY,
    }

    /**
     * Orders newer files first. If either file is missing, an existing file sorts before a missing
     * one, and two missing files compare equal.
     */
    public class ModifiedTimeComparator implements Comparator<MinePicItem> {
        @Override
        public int compare(MinePicItem item1, MinePicItem item2){
            File file1 = new File(item1.imagePath);
            File file2 = new File(item2.imagePath);
            if(!file1.exists() || !file2.exists()){
                return Boolean.compare(!file1.exists(), !file2.exists());
            }
            return Long.compare(file2.lastModified(), file1.lastModified());
        }
    }
}
