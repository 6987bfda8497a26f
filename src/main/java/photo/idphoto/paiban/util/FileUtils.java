package photo.idphoto.paiban.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File helpers: copy, delete (files and whole directories), sizes and unique file names.
 */
public class FileUtils {
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Creates the directory when it is missing, and describes it for the log.
     */
    public static String getPathInfo(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return " exists=" + dir.exists() + " writable=" + dir.canWrite();
    }

    /**
     * Copies the bytes of src to dst, creating dst's directory. Returns false on any error.
     */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file, or a directory with all it holds. Empty or missing paths are ignored.
     */
    public static void deleteFile(String path) {
        if (path == null || path.isEmpty()) return;
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * A name stem unique within this process: time stamp plus a running number.
     */
    public static String newFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + counter.incrementAndGet();
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The file's size for people, e.g. "512B", "35.2KB", "1.5MB".
     */
    public static String formatFileSize(String path) {
        long size = getFileSize(path);
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
