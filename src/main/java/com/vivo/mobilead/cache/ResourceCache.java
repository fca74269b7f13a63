package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * The ads' materials (images, files) kept on disk under the MD5 of their URL.
 */
public final class ResourceCache {
    private static final ResourceCache INSTANCE = new ResourceCache();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public File getFile(String url) {
        Context context = AdManager.getInstance().getContext();
        if (context == null || url == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "mobilead_res");
        // The directory is made again on every lookup, so a cleared cache dir still works.
        dir.mkdirs();
        // The name is the hex MD5 of the URL: 32 characters, the same for the same URL.
        return new File(dir, md5(url));
    }

    public String getFilePath(String url) {
        File file = getFile(url);
        return file == null ? null : file.getAbsolutePath();
    }

    public boolean containsData(String url) {
        File file = getFile(url);
        // An empty file counts as missing, so a zero-byte leftover is never served.
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Saves the stream under the URL; false when it could not be saved. */
    public boolean save(String url, InputStream in) {
        File file = getFile(url);
        if (file == null) {
            return false;
        }
        // Writing to a side file and renaming keeps a half-written download from ever appearing
        // under the final name.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        // False when the rename fails.
        return tmp.renameTo(file);
    }

    public byte[] readBytes(String url) {
        if (!containsData(url)) {
            return null;
        }
        File file = getFile(url);
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into memory; its length must fit in an int.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // Loops because one read may return fewer bytes than asked.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public Bitmap getBitmap(String url) {
        return containsData(url) ? BitmapFactory.decodeFile(getFilePath(url)) : null;
    }

    public Bitmap get(String url) {
        return getBitmap(url);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Should MD5 or UTF-8 be unavailable, the string's hash code names the file instead.
            return String.valueOf(text.hashCode());
        }
    }
}
