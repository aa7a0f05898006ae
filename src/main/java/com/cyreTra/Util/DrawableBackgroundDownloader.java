/*
 * Keeps one bitmap per kind-and-name key in a memory cache and fetches misses on a shared thread
 * pool, handing each result back on the main thread. loadDrawable records the key each ImageView
 * last asked for, and deliver only paints views still bound to that key. Failed keys are not
 * retried until Reset, which also raises generation so that late results are dropped.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.cyreTra.Connect.Connect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Loads list images in the background: vehicle type pictures (kind 0, or 1 to fetch them again
 * from the server) and chauffeur photos (kind 2). The placeholder shows until the picture is
 * ready, and a picture is only set on a view still bound to the same name.
 * Use from the main thread.
 */
public class DrawableBackgroundDownloader {

	private static final String TAG = "DrawableBackgroundDownloader";
	private static final String FOLDER_VEHICLE = "VehicleTypes";

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "DrawableBackgroundDownloader");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache;
	private final Set<String> missing = new HashSet<String>();
	/**
	 * Weak keys let views no longer referenced elsewhere drop out; the value is the key the view
	 * asked for last, replaced on every loadDrawable call.
	 */
	private final Map<ImageView, String> boundViews = new WeakHashMap<ImageView, String>();
	/**
	 * At most one task per key, so several views asking for the same picture share one fetch.
	 */
	private final Map<String, Future<?>> pending = new HashMap<String, Future<?>>();
	/** Raised by Reset so that work started before it is dropped. */
	private int generation = 0;

	public DrawableBackgroundDownloader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Capacity in kilobytes: an eighth of the heap limit, with a floor of 1024; a 256 MB heap
		// gives 262144 KB / 8 = 32768 KB.
		int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public void loadDrawable(final String name, ImageView target, Drawable placeholder, final int kind) {
		if (target == null)
			return;
		// Kind is part of the key, so kinds 0, 1 and 2 with the same name are cached and fetched
		// apart.
		final String key = kind + "/" + name;
		// Bound before the cache check, so a recycled view that earlier asked for another key no
		// longer receives that key's result.
		boundViews.put(target, key);

		Bitmap cached = cache.get(key);
		if (cached != null) {
			target.setImageBitmap(cached);
			return;
		}
		target.setImageDrawable(placeholder);
		// No fetch for a blank name, a key that already failed, or one already loading; in the
		// last case the view still gets the picture when that task delivers.
		if (name == null || name.trim().equals("") || missing.contains(key) || pending.containsKey(key))
			return;

		final int startedIn = generation;
		pending.put(key, WORKERS.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = kind == 2 ? Connect.getBitmapEmployee(context, name) : loadVehicle(name, kind == 1);
				} catch (Throwable e) {
					MyLog.e(TAG, name + ": " + e.toString());
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(key, result, startedIn);
					}
				});
			}
		}));
	}

	/**
	 * Empties the cache and drops the work still pending.
	 */
	public void Reset() {
		generation++;
		for (Future<?> future : pending.values())
			future.cancel(true);
		pending.clear();
		cache.evictAll();
		missing.clear();
		boundViews.clear();
	}

	private void deliver(String key, Bitmap bitmap, int startedIn) {
		// A result from before a Reset: pending was already cleared, so nothing is touched.
		if (startedIn != generation)
			return;
		pending.remove(key);
		if (bitmap == null) {
			missing.add(key);
			return;
		}
		cache.put(key, bitmap);
		List<ImageView> targets = new ArrayList<ImageView>();
		for (Map.Entry<ImageView, String> entry : boundViews.entrySet()) {
			if (key.equals(entry.getValue()) && entry.getKey() != null)
				targets.add(entry.getKey());
		}
		for (ImageView view : targets)
			view.setImageBitmap(bitmap);
	}

	/**
	 * filesDir/VehicleTypes/name, fetched from VehicleTypeImages/ next to the service when it is
	 * missing or when refresh is asked. A failed refresh keeps the saved picture.
	 */
	private Bitmap loadVehicle(String name, boolean refresh) {
		File file = new File(new File(context.getFilesDir(), FOLDER_VEHICLE), name);
		if (refresh || !file.isFile()) {
			String base = serviceURL();
			if (!base.equals("")) {
				// The download lands under a temporary name and only then replaces the saved file,
				// so a refresh that produces no file leaves the old picture in place.
				String partName = name + ".download";
				File part = new File(file.getParentFile(), partName);
				Connect.DownLoadImage(context, base.replace("service.svc", "VehicleTypeImages/") + name, partName, FOLDER_VEHICLE);
				// When the rename fails, the old file is deleted and the rename tried once more; a
				// second failure discards the download.
				if (part.isFile() && !part.renameTo(file)) {
					file.delete();
					if (!part.renameTo(file))
						part.delete();
				}
			}
		}
		if (!file.isFile())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	private String serviceURL() {
		try {
			if (context instanceof MyApp) {
				String url = ((MyApp) context).getURL(context);
				return url == null ? "" : url;
			}
		} catch (Exception e) {
			MyLog.w(TAG, "service URL: " + e.toString());
		}
		return "";
	}
}
