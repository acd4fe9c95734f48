package com.mivorio.dev680484.app768176;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of loaded photos and thumbnails, keyed by asset path. It holds at most an
 * eighth of the heap.
 */
public final class CaptionManager {
    private static CaptionManager instance;

    private final Context appContext;
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private CaptionManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized CaptionManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new CaptionManager(appContext);
        }
        return instance;
    }

    /**
     * The cached drawable for the key. When there is none, the task is started to load and cache
     * it, and null is returned.
     */
    public BitmapDrawable getDrawable(String key, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(key);
        if (drawable == null) {
            task.start(this);
        }
        return drawable;
    }

    void putDrawable(String key, BitmapDrawable drawable) {
        drawables.put(key, drawable);
    }
}
