package app.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.AppContext;

/** Plain file operations; com.campus.util.FileUtils builds on it. */
public class BaseFileUtils {

    /** The app's private files folder. */
    public static File getRootDir() {
        return AppContext.getInstance().getContext().getFilesDir();
    }

    /** Where app folders go when there is no external storage. */
    public static File getFallbackRoot() {
        return getRootDir();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Copies the file or folder; false when a part could not be copied. */
    public static boolean copyDirectory(File source, File target) {
        try {
            copy(source, target);
            return true;
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
    }

    private static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            String[] names = source.list();
            if (names != null) {
                for (String name : names) {
                    copy(new File(source, name), new File(target, name));
                }
            }
        } else {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) != -1) {
                offset += n;
            }
            return data;
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    /** Writes the text as UTF-8; false when it cannot be written. */
    public static boolean writeText(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }
}
