/*
 * Downloads images with OkHttp, caches them as files in a private app directory, and hands bitmaps
 * to callers through callbacks posted to the main handler. loadBitmap picks one of three routes: a
 * cached file is decoded on the task executor through LoadFromDiskTask; a download already in
 * flight gains another callback; otherwise a request is enqueued with a new callback set. A
 * response is decoded, possibly downsampled and recompressed, and written through writeFile, which
 * records the path in pathCache. deliverBitmap or notifyError then drains and removes the url's
 * set. pathCache and pendingCallbacks are shared by every route and keyed by the caller's original
 * url.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.sdk.net.http.base.BaseSingleton;
import app.task.executor.TaskExecutor;
import app.util.HashUtil;
import app.util.Logger;
import app.util.MainHandler;

/**
 * Desc : 图片加载缓存工具类
 * the image download/load/cache util
 */
public class ImageLoader extends BaseSingleton {

    /**
     * One shared client carries every download, and each request is enqueued asynchronously on it.
     */
    public OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Maps a url to the absolute path of its cached file. It holds at most 500 entries, evicts the
     * least recently used, and only writeFile puts entries into it.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);

    /**
     * Callbacks waiting on a download, keyed by the original url rather than the re-encoded one. A
     * present key marks a request in flight, and the entry is removed once success or failure has
     * been reported.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Returns the instance kept by BaseSingleton for this class, cast to ImageLoader.
     */
    public static ImageLoader getShared() {
        return (ImageLoader) BaseSingleton.getInstance(ImageLoader.class);
    }

    /**
     * Receives the outcome of a load; when called from deliverBitmap or notifyError it runs on the
     * main handler's thread.
     */
    public interface ImageLoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String errorMsg);
    }

    @Deprecated
    public ImageLoader() {
        new LruCache<String, String>(500);
    }

    /**
     * 移除回调监听
     * callback remove
     */
    public final void removeCallbacks(String url) {
        // Dropping the entry also ends the in-flight marker, so the next loadBitmap for this url
        // starts a fresh request unless the file is cached.
        pendingCallbacks.remove(url);
    }

    /**
     * 通知监听
     * callback notify
     */
    public final void deliverBitmap(final String url, final Bitmap bitmap) {
        // Without a registered set for the url nothing is posted and the bitmap is left as it is.
        if (pendingCallbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The set is fetched again inside the posted runnable because the map can
                    // change between the check above and the main-thread run.
                    CopyOnWriteArraySet<ImageLoadCallback> mCallBackSet = pendingCallbacks.get(url);
                    if (mCallBackSet != null) {
                        if (mCallBackSet.size() > 0) {
                            for (final ImageLoadCallback callback1 : mCallBackSet) {
                                try {
                                    // Each callback gets its own mutable RGB_565 copy, so what one
                                    // receiver does with it cannot affect the others, and the
                                    // source can be recycled afterwards. RGB_565 drops any alpha
                                    // channel.
                                    Bitmap tempHolder = bitmap.copy(Bitmap.Config.RGB_565, true);
                                    if (tempHolder != null) {
                                        callback1.onSuccess(url, tempHolder);
                                    } else {
                                        // A null copy becomes an error for that callback only, and
                                        // the loop goes on to the rest.
                                        callback1.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 14));
                                    }
                                } catch (Exception e) {
                                    callback1.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 95));
                                }
                            }
                            // Clearing and recycling happen only after every callback has received
                            // its copy; the original bitmap itself is never handed out here.
                            mCallBackSet.clear();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }

                    // Removal runs even when the set was missing or empty, so the in-flight marker
                    // is closed in every case.
                    ImageLoader.this.removeCallbacks(url);
                }
            });
        }
    }

    /**
     * 代理监听
     * proxy push
     */
    public final void notifyError(final String url, final String errorMsg) {
        // Follows the same drain-and-remove pattern as deliverBitmap, but every waiting callback
        // gets the same message and no bitmap is involved.
        if (pendingCallbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> callbackSet = pendingCallbacks.get(url);
                    if (callbackSet != null) {
                        if (callbackSet.size() > 0) {
                            for (final ImageLoadCallback callback1 : callbackSet) {
                                callback1.onError(url, errorMsg);
                            }
                            callbackSet.clear();
                        }
                    }
                    ImageLoader.this.removeCallbacks(url);
                }
            });
        }
    }

    /**
     * 从网上下载
     */
    public void loadBitmap(final Context context, final String url, ImageLoadCallback callback) {
        // A recorded path whose file still decodes wins over the network. isCached decodes the
        // whole file once just for this check.
        if (isCached(url)) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                    HexDecryptUtils.decrypt(new byte[]{}, 160) + url);
            loadFromDisk(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181),
                    HexDecryptUtils.decrypt(new byte[]{}, 132) + url);
            CopyOnWriteArraySet<ImageLoadCallback> tempCSet = pendingCallbacks.get(url);
            if (tempCSet == null) tempCSet = new CopyOnWriteArraySet<>();
            tempCSet.add(callback);
        } else {
            try {
                String fomatedUrl = url;
                // lastIndexOf returns -1 when the separator is absent, so index becomes 0 and the
                // url is used unchanged. Otherwise index points just past the last separator.
                int index = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 40)) + 1;
                if (index > 0) {
                    String tempStr = url.substring(index);
                    // Only the tail after that separator is tested with isUrl and, on a match,
                    // URL-encoded with the decrypted charset name; the head keeps its original
                    // form.
                    if (isUrl(tempStr)) {
                        tempStr = URLEncoder.encode(tempStr, Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    }
                    fomatedUrl = url.substring(0, index) + tempStr;
                }
                Request.Builder requestBuilder = new Request.Builder().get().url(fomatedUrl);
                Request request = requestBuilder.build();
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 127),
                        HexDecryptUtils.decrypt(new byte[]{}, 194) + url);
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 192),
                        HexDecryptUtils.decrypt(new byte[]{}, 198) + fomatedUrl);
                // The set is registered before the request is enqueued, so a response cannot
                // arrive before pendingCallbacks holds the url.
                CopyOnWriteArraySet<ImageLoadCallback> cSet = new CopyOnWriteArraySet<>();
                cSet.add(callback);
                // The key is the original url, not fomatedUrl, because that is the key
                // deliverBitmap and notifyError look up.
                pendingCallbacks.put(url, cSet);
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A network failure reaches all waiting callbacks, with the exception
                        // message appended.
                        ImageLoader.this.notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 58) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory because it may be decoded several
                            // times, each from a fresh stream.
                            byte[] streamBytes = response.body().bytes();
                            BitmapFactory.Options tempOptions = new BitmapFactory.Options();
                            // The bounds-only pass fills outWidth and outHeight without allocating
                            // pixels; computeSampleSize reads them.
                            tempOptions.inJustDecodeBounds = true;
                            InputStream tempIs = new ByteArrayInputStream(streamBytes);
                            BitmapFactory.decodeStream(tempIs, null, tempOptions);
                            tempIs.close();
                            int byteLength = streamBytes.length;
                            // scale counts whole 80 KiB blocks minus one. A 300,000-byte body
                            // gives 300000/81920 = 3, minus 1 = 2, and any body under 81,920 bytes
                            // gives -1.
                            int scale = byteLength / 81920 - 1;
                            // Targets at most 256*1024 = 262,144 pixels with no minimum side. A
                            // 1024x1024 image gives ceil(sqrt(4)) = 2, so sampleSize is 2.
                            int sampleSize = computeSampleSize(tempOptions, -1, 256 * 1024);
                            tempOptions.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                // With downsampling the estimate divides by the pixel reduction:
                                // 1,000,000 bytes at sampleSize 2 gives 1000000/4/81920 = 3, minus
                                // 1 = 2.
                                scale = byteLength / (sampleSize * sampleSize) / 81920 - 1;
                            }
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 127) + formatByteCount(byteLength));
                            if (scale > 1) {
                                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 56),
                                        HexDecryptUtils.decrypt(new byte[]{}, 231) + tempOptions.inSampleSize);
                            }
                            tempOptions.inJustDecodeBounds = false;
                            Bitmap tempBitmap = null;
                            // Bodies of at least 80 KiB (scale >= 0) or images that need
                            // downsampling are decoded and recompressed. Small images that already
                            // fit are written exactly as received.
                            if (tempOptions.inSampleSize >= 2 || scale >= 0) {
                                tempIs = new ByteArrayInputStream(streamBytes);
                                tempBitmap = BitmapFactory.decodeStream(tempIs, null, tempOptions);
                                tempIs.close();
                                if (tempBitmap != null) {
                                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 250));
                                    // the compressed result only goes to the disk cache; the decoded bitmap is delivered
                                    compressBitmap(context, 90, url, tempBitmap);
                                    if (tempBitmap != null) {
                                        deliverBitmap(url, tempBitmap);
                                        return;
                                    }
                                }
                            } else {
                                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 14),
                                        HexDecryptUtils.decrypt(new byte[]{}, 59));
                                // The body is stored byte for byte, and on success this also fills
                                // pathCache for the url.
                                writeFile(context, url, streamBytes);
                                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 231),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 250) + pathCache.get(url));
                                // If writeFile failed, pathCache has no path here, and the File
                                // constructor throws on null; the outer catch turns that into
                                // notifyError.
                                File mFile = new File(pathCache.get(url));
                                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                                        mFile.exists() + HexDecryptUtils.decrypt(new byte[]{}, 135) + pathCache.get(url) + HexDecryptUtils.decrypt(new byte[]{}, 111) + mFile.getTotalSpace());
                                if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 180),
                                            HexDecryptUtils.decrypt(new byte[]{}, 71));
                                    decodeBytes(streamBytes);
                                }
                                tempIs = new ByteArrayInputStream(streamBytes);
                                // The delivered bitmap is decoded at full size from the in-memory
                                // bytes, not from the written file.
                                tempBitmap = BitmapFactory.decodeStream(tempIs);
                                tempIs.close();
                                if (tempBitmap != null) {
                                    deliverBitmap(url, tempBitmap);
                                    return;
                                } else {
                                    // When BitmapFactory cannot decode the bytes, Glide loads the
                                    // url itself. get() blocks this OkHttp callback thread until
                                    // Glide finishes or fails.
                                    Future<Bitmap> futureTarget = Glide.with(context).asBitmap().load(url).submit();
                                    Bitmap bitMap = null;
                                    try {
                                        bitMap = futureTarget.get();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if (bitMap != null) {
                                        deliverBitmap(url, bitMap);
                                        return;
                                    }
                                }
                            }
                            // Reached only when every decode route produced null.
                            notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 64));
                        } catch (final Throwable e) {
                            e.printStackTrace();
                            // Any throwable during response handling, including a null body, ends
                            // as an error to the waiting callbacks.
                            notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 183) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                // Covers failures while building or enqueuing the request, such as a url that
                // Request.Builder rejects. notifyError posts nothing if the set was not registered
                // yet.
                notifyError(url, HexDecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage());
            }
        }
    }

    /**
     * Decodes the bytes at full size. The SoftReference is read back at once, so the result is the
     * decoded bitmap, or null when decoding fails.
     */
    public static Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inSampleSize = 1;
        SoftReference<Bitmap> sr = null;
        InputStream mIs = new ByteArrayInputStream(data);
        sr = new SoftReference<>(BitmapFactory.decodeStream(mIs, null, mOptions));
        try {
            mIs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sr.get();
    }

    /**
     * 本地缓存是否存在
     */
    public final boolean isCached(String url) {
        // Needs both a recorded path and a file that decodes, so a deleted or corrupted file reads
        // as not cached. The full decode makes this check as costly as loading the image.
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Passes mode 2 on, but loadWithMode does not use it.
     */
    public void load2(Context context, String url, ImageLoadCallback callback) {
        loadWithMode(context, url, 2, callback);
    }

    /**
     * 移除本地文件
     */
    public final void prepareDir(File dstDirFile) {
        // Old files are deleted only when the directory exists and pathCache is empty. That holds
        // until the first successful write, so files left in the directory with no cache entry
        // pointing to them are removed.
        if (!dstDirFile.exists()) {
            dstDirFile.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] oldFiles = dstDirFile.listFiles();
            if (oldFiles != null && oldFiles.length > 0) {
                for (File mF : oldFiles) {
                    mF.delete();
                }
            }
        }
    }

    /**
     * 文件存储
     */
    public final void writeFile(Context context, String url, byte[] data) {
        // Every call resolves the same private app directory and runs prepareDir before writing.
        File dirFile = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 17), Context.MODE_PRIVATE);
        prepareDir(dirFile);
        try {
            String fileName = HashUtil.hashString(url);
            File saveFile = new File(dirFile.getAbsolutePath(), fileName);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                    Base64DecryptUtils.decrypt(new byte[]{}, 197) + saveFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(saveFile);
            fos.write(data);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 254) + formatFileSize(saveFile.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the stream closes without an IOException, so a
            // failed write leaves pathCache untouched.
            pathCache.put(url, saveFile.getAbsolutePath());
        } catch (IOException e) {
            String err = HexDecryptUtils.decrypt(new byte[]{}, 217) + e.getMessage();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 77), err);
        }
    }

    public final void loadFromDisk(String url, ImageLoadCallback callback) {
        // Without a recorded path the callback gets its error at once, on the caller's thread.
        // Otherwise decoding moves to the task executor.
        if (pathCache == null || pathCache.get(url) == null) {
            callback.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 146));
            return;
        }
        TaskExecutor.getInstance().submit(new LoadFromDiskTask(this, url, callback));
    }

    /**
     * mode is not read; every call loads through loadBitmap.
     */
    public void loadWithMode(final Context context, final String url, int mode, final ImageLoadCallback callback) {
        loadBitmap(context, url, callback);
    }

    /**
     * 本地Bitmap压缩
     *
     * @param bitmap 原始Bitmap
     */
    public final Bitmap compressBitmap(Context context, int quality, String pathKey, Bitmap bitmap) {
        // Writes a compressed copy to the disk cache under pathKey. It returns the input bitmap,
        // or for a large PNG a downsampled re-decode.
        ByteArrayOutputStream mOutputStream = null;
        Bitmap outBitmap = bitmap;
        try {
            mOutputStream = new ByteArrayOutputStream();
            boolean hasAlpha = bitmap.hasAlpha();
            if (!hasAlpha) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                        HexDecryptUtils.decrypt(new byte[]{}, 238));
                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
                // The quality == 90 term forces the first pass when the call passes 90. Each pass
                // recompresses 5 lower until the JPEG is at most 80 KiB or quality reaches 5, so a
                // stubborn image runs 90, 85, ... down to 10.
                while ((mOutputStream.toByteArray().length > 80 * 1024 && quality > 5) || quality == 90) {
                    mOutputStream.reset();
                    bitmap.compress(mFormat, quality, mOutputStream);
                    quality -= 5;
                }
            } else {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 23));
                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so quality has no effect on this call.
                bitmap.compress(mFormat, quality, mOutputStream);
                if (mOutputStream.toByteArray().length > 80 * 1024) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 155),
                            Base64DecryptUtils.decrypt(new byte[]{}, 24) + formatFileSize(mOutputStream.toByteArray().length));
                    BitmapFactory.Options mOptions = new BitmapFactory.Options();
                    mOptions.inJustDecodeBounds = true;
                    ByteArrayInputStream mIs = new ByteArrayInputStream(mOutputStream.toByteArray());
                    BitmapFactory.decodeStream(mIs, null, mOptions);
                    // Aims at about 64*1024 = 65,536 pixels. A 1024x1024 PNG gives ceil(sqrt(16))
                    // = 4, so inSampleSize is 4 and the result is 256x256.
                    mOptions.inSampleSize = computeSampleSize(mOptions, -1, 64 * 1024);
                    mOptions.inJustDecodeBounds = false;
                    // The re-decode uses RGB_565, which drops alpha, though the output is still
                    // written as PNG.
                    mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    mIs = new ByteArrayInputStream(mOutputStream.toByteArray());
                    outBitmap = BitmapFactory.decodeStream(mIs, null, mOptions);
                    mOutputStream.reset();
                    outBitmap.compress(mFormat, quality, mOutputStream);
                }
            }
            // writeFile stores the bytes and records the path in pathCache; the caller's bitmap is
            // neither changed nor recycled here.
            writeFile(context, pathKey, mOutputStream.toByteArray());
            mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outBitmap;
    }

    /**
     * 计算bitmap压缩比
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor up to a power of two while it is at most 8, and to a multiple of 8
        // above that: 3 becomes 4, 5 becomes 8, 9 becomes 16 and 17 becomes 24.
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // lowerBound is the smallest factor that brings w*h under maxNumOfPixels. For 3000x2000
        // with 262,144 pixels it is ceil(sqrt(22.89)) = 5.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
        // upperBound keeps both sides at or above minSideLength and defaults to 128 when that is
        // -1.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));
        // When the two bounds conflict, the pixel bound wins.
        if (upperBound < lowerBound) return lowerBound;
        // With both limits -1 no downsampling happens. With only the pixel limit set, as both
        // calls in this class do, lowerBound is returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 计算文件大小
     */
    public static String formatFileSize(long size) {
        // Picks the unit by the binary thresholds 1024, 1024^2 and 1024^3 and formats the scaled
        // value with the pattern held in df.
        DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        String fileSizeString = Base64DecryptUtils.decrypt(new byte[]{}, 234);
        // Zero returns the preset string without formatting.
        if (size == 0) return fileSizeString;
        else if (size < 1024) fileSizeString = df.format((double) size) + Base64DecryptUtils.decrypt(new byte[]{}, 218);
        else if (size < 1048576) fileSizeString = df.format((double) size / 1024) + HexDecryptUtils.decrypt(new byte[]{}, 51);
        else if (size < 1073741824) fileSizeString = df.format((double) size / 1048576) + Base64DecryptUtils.decrypt(new byte[]{}, 10);
        else fileSizeString = df.format((double) size / 1073741824) + HexDecryptUtils.decrypt(new byte[]{}, 215);
        return fileSizeString;
    }

    /**
     * 计算文件大小
     */
    public static String formatByteCount(long size) {
        // Formats exactly as formatFileSize does.
        return formatFileSize(size);
    }

    public boolean isUrl(String src) {
        // The pattern is compiled again on every call and matched with find, so a match anywhere
        // in src counts.
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 33);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        return matcher.find();
    }
}
