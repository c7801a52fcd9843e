package app.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.campus.util.FileUtils;

import app.core.AppContext;
import app.net.http.HttpConnectionBase;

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
        return FileUtils.deleteRecursively(file);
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
                HttpConnectionBase.save(in, target);
            } finally {
                in.close();
            }
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFile(File file) {
        return FileUtils.readFileBytes(file);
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
