/*
 * Caches decoded bitmaps per path and scale in BitmapEntry objects and serves them at a requested
 * effort level, from cache-only up to a synchronous decode. Queued work runs in LoadHandler on a
 * dedicated HandlerThread, which reads orientation or decodes and stores the result in the entry.
 * Each finished load is reported on the main thread through postRetainTask and retain, which
 * notify listeners added by load. Shared maps and screen size are guarded by the manager's
 * monitor, while pause and cancel state uses the handler's own monitor.
 */
package bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager {
    private static final int MAX_LEVEL = 4;
    private static final int MIN_LEVEL = 0;
    private static final int MSG_CREATE_BITMAP = 1;
    private static final int MSG_READ_CONFIG = 0;
    /**
     * Keyed by buildKey, so one path at two scales gives two separate entries.
     */
    public HashMap<String, BitmapEntry> entries = new HashMap<>();
    public ArrayList<BitmapEntry> cachedEntries;
    /**
     * Estimated bytes per entry at four per pixel; its keys also stop an entry from being added to
     * cachedEntries twice.
     */
    public HashMap<BitmapEntry, Long> entrySizes;
    public OrientationReader orientationReader = new OrientationReader();
    public PendingHandler pendingHandler;
    public BitmapDecoder decoder = new BitmapDecoder();
    public LoadHandler loadHandler;
    public Handler mainHandler;
    public HandlerThread workerThread;
    /**
     * With warmupEnabled, requests whose counter value is below this bound are forced to a
     * synchronous decode; the default 1 covers only the first request.
     */
    public int warmupThreshold = 1;

    public CancelHandler cancelHandler;
    public CancelHandler prefetchCancelHandler;

    /**
     * Starts at -1 because getBitmap increments before comparing, so the first request sees 0.
     */
    public int requestCounter = -1;
    public boolean released = false;

    public boolean queueEnabled = true;

    public BitmapManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        cachedEntries = new ArrayList<>();
        entrySizes = new HashMap<>();

        startWorkerThread();
    }

    public static void postRetain(BitmapManager provider, String path, float scale, boolean retained) {
        provider.postRetainTask(path, scale, retained);
    }

    public static void retainFromPost(BitmapManager provider, String path, float scale, boolean retained) {
        provider.retain(path, scale, retained);
    }

    public static Bitmap decodeStatic(BitmapManager provider, String path, float scale) {
        return provider.decodeBitmap(path, scale);
    }

    /**
     * A scale of -1 asks the decoder to fit the size given to setScreenSize, or -1 by -1 if it was
     * never called; any other scale passes 0 for both bounds. A Throwable from reading or decoding
     * yields null, as does a decoder cleared by destroy.
     */
    public final Bitmap decodeBitmap(String path, float scale) {
        int width, height;
        if (scale == -1) {
            synchronized (this) {
                width = screenWidth;
                height = screenHeight;
            }
        } else {
            width = height = 0;
        }

        int orientation;
        Bitmap bitmap = null;
        try {
            // Read once into a local so destroy clearing the field mid-call cannot cause a
            // NullPointerException here.
            BitmapDecoder currentDecoder = decoder;
            if (currentDecoder != null) {
                orientation = orientationReader.readOrientation(path);
                bitmap = currentDecoder.decode(path, scale, width, height, orientation);
            }
        } catch (Throwable t) {
        }
        return bitmap;
    }

    public final BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Fills only outWidth and outHeight without allocating pixels, which keeps the call cheap
        // enough for getBitmap's calling thread.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public void load(String path, float scale, AppContextHolder listener) {
        BitmapEntry entry = getOrCreateEntry(path, scale, true);
        entry.addListener(listener);
    }

    /**
     * Builds the handler lazily on the worker looper, so startWorkerThread must have run; after
     * cancelLoads a fresh uncancelled handler is made here.
     */
    public final synchronized void sendRequest(BitmapEntry entry, boolean prefetch) {
        if (loadHandler == null) {
            loadHandler = new LoadHandler(workerThread.getLooper());
        }
        if (!queueEnabled) {
            return;
        }
        int msg = prefetch ? MSG_READ_CONFIG : MSG_CREATE_BITMAP;
        // Skips sending while a message of the same type for the same entry is still queued, so
        // repeated requests do not pile up.
        if (!loadHandler.hasMessages(msg, entry)) {
            Message message = loadHandler.obtainMessage(msg, entry);
            loadHandler.sendMessage(message);
        }
    }

    /**
     * Synchronized so two threads asking for one key share a single entry; with forceCreate false
     * an unknown key gives null.
     */
    public final synchronized BitmapEntry getOrCreateEntry(String path, float scale, boolean forceCreate) {
        String key = buildKey(path, scale);
        BitmapEntry entry = entries.get(key);
        if (forceCreate && entry == null) {
            entry = new BitmapEntry(path, scale);
            entries.put(key, entry);
        }
        return entry;
    }

    public synchronized void resumeLoads() {
        if (loadHandler == null) {
            return;
        }
        loadHandler.resume();
    }

    public synchronized void releaseEntries() {
        stopCancelHandler();
        for (int i = 0; i < cachedEntries.size(); ++i) {
            BitmapEntry entry = cachedEntries.get(i);
            entry.release();
            // When called from destroy, released is already set, so this post returns at once.
            postRetainTask(entry.path, entry.scale, false);
        }
    }

    public final synchronized void stopCancelHandler() {
        if (cancelHandler != null) {
            cancelHandler.cancel(true);
            throw null;
        }
    }

    public final synchronized void cancelPrefetch() {
        if (prefetchCancelHandler != null) {
            prefetchCancelHandler.cancel(true);
            throw null;
        }
    }

    public final synchronized void removeDecodeMessages() {
        if (pendingHandler != null) {
            pendingHandler.removeMessages(0);
        }
    }

    public synchronized void destroy() {
        // Set first so postRetainTask and retain ignore work that finishes during teardown.
        released = true;
        cancelLoads();
        releaseEntries();
        clearPending();

        workerThread.quit();
        removeDecodeMessages();

        entries.clear();

        orientationReader.clear();
        decoder = null;
        cachedEntries.clear();
        entrySizes.clear();
    }

    public synchronized void cancelLoads() {
        if (loadHandler != null) {
            loadHandler.cancel(true);
            loadHandler = null;
        }
    }

    public synchronized void clearPending() {
        cancelPrefetch();
        orientationReader.clear();
    }

    /**
     * Level 0 only returns a cached bitmap, level 2 queues an orientation read,
     * level 3 queues an asynchronous decode and level 4 decodes synchronously.
     */
    public Bitmap getBitmap(String path, float imageScale, int level) {
        synchronized (this) {
            // Clamping runs before the warmup override, so warmup can lift the level above
            // maxSampleLevel.
            ++requestCounter;

            if (level > maxSampleLevel) {
                level = maxSampleLevel;
            } else if (level < minSampleLevel) {
                level = minSampleLevel;
            }

            // Example: with threshold 1 the first call sees counter 0 and decodes synchronously;
            // the second sees 1 and keeps its clamped level.
            if (warmupEnabled && requestCounter < warmupThreshold) {
                level = MAX_LEVEL;
            }
        }

        BitmapEntry entry = getOrCreateEntry(path, imageScale, true);
        Bitmap bitmap = entry.getBitmap();
        if (bitmap != null || level == MIN_LEVEL) {
            return bitmap;
        }

        try {
            // Size is recorded once per entry before any queueing, so the byte estimate exists
            // while a decode is still pending; level 4 skips this and records after decoding.
            if (level != MAX_LEVEL && !entry.hasSize()) {
                BitmapFactory.Options options = readBounds(path);
                if (imageScale == -1) {
                    int width, height;
                    synchronized (this) {
                        width = screenWidth;
                        height = screenHeight;
                    }
                    entry.setSize(width, height);
                } else {
                    // Bounds are scaled and rounded half up, e.g. 1001 by 750 at 0.5 gives 501 by
                    // 375 and an estimate of 751,500 bytes.
                    entry.setSize((int) (options.outWidth * imageScale + 0.5f), (int) (options.outHeight * imageScale + 0.5f));
                }

                int pixelCount = entry.getWidth() * entry.getHeight();
                synchronized (this) {
                    if (!entrySizes.containsKey(entry)) {
                        long bytes = pixelCount * 4L;
                        entrySizes.put(entry, bytes);
                        cachedEntries.add(entry);
                    }
                }
            }
        } catch (Exception e) {
        }

        try {
            // Level 1 queues nothing and returns the cached bitmap, which may still be null.
            if (level == 2) {
                sendRequest(entry, true);
            } else if (level == 3) {
                sendRequest(entry, false);
            }
        } catch (Exception e) {
        }

        if (level == MAX_LEVEL) {
            Bitmap bitmapFull = decodeBitmap(path, imageScale);
            if (bitmapFull != null) {
                entry.setBitmap(bitmapFull);

                int pixelCount = entry.getWidth() * entry.getHeight();
                synchronized (this) {
                    if (!entrySizes.containsKey(entry)) {
                        long bytes = pixelCount * 4L;
                        entrySizes.put(entry, bytes);
                        cachedEntries.add(entry);
                    }
                }

                // A synchronous result reaches listeners the same way as an asynchronous one, on
                // the main thread.
                postRetainTask(path, imageScale, true);
            }
        }

        return entry.getBitmap();
    }

    public String buildKey(String path, float scale) {
        // The float's text is part of the key, e.g. "/a.jpg" at -1 gives "/a.jpg_-1.0".
        return path + "_" + scale;
    }

    public synchronized BitmapEntry getEntry(String path, float scale) {
        String key = buildKey(path, scale);
        return entries.get(key);
    }

    public synchronized void setScreenSize(int width, int height) {
        if (width == 480 && height == 853) {
            height = 854;
        }

        screenWidth = width;
        screenHeight = height;
    }

    public int screenWidth = -1;
    public int screenHeight = -1;

    public int maxSampleLevel = 4;
    public int minSampleLevel = 0;
    public boolean warmupEnabled = false;

    /** Posts the retain callback to the main thread. */
    public final void postRetainTask(final String path, final float scale, final boolean replace) {
        // Checked here and again in retain, since destroy can run between posting and execution.
        if (released) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                retainFromPost(BitmapManager.this, path, scale, replace);
            }
        });
    }

    /** MAIN THREAD */
    public final void retain(String path, float scale, boolean replace) {
        if (released) {
            return;
        }
        // Passing false keeps a notification from creating an entry for a key nobody has
        // requested.
        BitmapEntry entry = getOrCreateEntry(path, scale, false);
        if (entry == null) {
            return;
        }
        if (entry.getListenerCount() == 0) {
            return;
        }
        entry.notifyListeners(replace);
    }

    /**
     * The next message the handler processes waits up to this many milliseconds unless resumeLoads
     * wakes it first.
     */
    public synchronized void delayLoads(long delay) {
        if (loadHandler == null) {
            loadHandler = new LoadHandler(workerThread.getLooper());
        }
        loadHandler.delay(delay);
    }

    public final void startWorkerThread() {
        workerThread = new HandlerThread("BitmapManager", -1);
        workerThread.start();
    }

    public synchronized void setWarmupThreshold(int warmupThreshold) {
        this.warmupThreshold = warmupThreshold;
    }

    public class PendingHandler extends Handler {
    }

    public class CancelHandler extends Handler {
        public void cancel(boolean b) {
            throw null;
        }
    }

    /**
     * Handles both request types on the worker thread; other threads set its pause and cancel
     * state, hence the volatile fields and its own monitor.
     */
    public class LoadHandler extends Handler {
        public LoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (cancelled) {
                return;
            }

            synchronized (this) {
                if (waiting) {
                    try {
                        if (delayMillis > 0) {
                            // wait releases the handler's monitor, so resume can enter and notify
                            // to end the pause early; with a delay of 0 the pause is just cleared.
                            wait(delayMillis);
                        }
                    } catch (InterruptedException e) {
                    }
                    // Cleared after one wait, so a single delayLoads pauses only one message.
                    waiting = false;
                }
            }

            // Rechecked because cancel may have arrived during the wait.
            if (cancelled) {
                return;
            }

            BitmapEntry entry = (BitmapEntry) msg.obj;
            if (entry.getBitmap() != null) {
                return;
            }

            if (msg.what == MSG_READ_CONFIG) {
                orientationReader.readOrientation(entry.path);
            } else {
                Bitmap bm = decodeStatic(BitmapManager.this, entry.path, entry.scale);
                if (bm != null) {
                    // If cancel arrived during the decode, the bitmap is recycled rather than
                    // stored or reported.
                    if (cancelled) {
                        bm.recycle();
                    } else {
                        entry.setBitmap(bm);
                        postRetain(BitmapManager.this, entry.path, entry.scale, true);
                    }
                }
            }
        }

        public synchronized void resume() {

            waiting = false;
            notify();
        }

        public synchronized void delay(long millis) {

            waiting = true;
            delayMillis = millis;
        }

        /**
         * Calls resume so a handler paused in handleMessage wakes, sees the flag and returns.
         */
        public synchronized void cancel(boolean cancelled) {
            this.cancelled = cancelled;

            resume();

            // Removes only queued messages with what 0, the orientation reads; queued decodes
            // still arrive but stop at the cancelled check.
            removeMessages(0);
        }

        public volatile boolean cancelled = false;
        public volatile boolean waiting = false;
        public volatile long delayMillis = 0L;
    }

}
