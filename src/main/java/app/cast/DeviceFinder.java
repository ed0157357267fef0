/*
 * Finds a Cast device by its device id among media routes, blocking the caller until a match or 30
 * seconds pass. Router work is posted to the main looper, which scans the known routes and, if
 * none matches, registers RouteCallback to watch added and changed routes. Both paths store the
 * match and release the latch, and the callback is removed on the main thread afterwards. call()
 * must not run on the main thread: the posted scan could not start while that thread waits, and
 * null would come back after the timeout.
 */
package app.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceFinder implements Callable<CastDevice>
{
	private CountDownLatch latch;
	private CastDevice device;
	private MediaRouter router;
	private MediaRouteSelector selector;
	private RouteCallback callback;
	private Context context;
	private String deviceId;
	private Handler handler;
	/**
	 * Written on the main thread and read on the calling thread after the wait, hence volatile.
	 */
	private volatile boolean callbackAdded = false;

	public DeviceFinder(Context c, String id)
	{
		context = c;
		selector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("CAST_APP_ID")).build();
		callback = new RouteCallback();
		deviceId = id;
		latch = new CountDownLatch(1);
		handler = new Handler(Looper.getMainLooper());
	}


	public CastDevice call() throws InterruptedException
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				router = MediaRouter.getInstance(context);

				List<MediaRouter.RouteInfo> l = router.getRoutes();

				if (l != null)
				{
					for (MediaRouter.RouteInfo ri: l)
					{
						CastDevice d = CastDevice.getFromBundle(ri.getExtras());
						if (d != null && d.getDeviceId().equals(deviceId))
						{
							device = d;
							latch.countDown();
							break;
						}
					}
				}

				// No match yet, so discovery starts and the callback keeps looking. callbackAdded marks
				// that the callback must be removed later.
				if (device == null)
				{
					callbackAdded = true;
					router.addCallback(selector, callback, 8);
				}
			}
		});

		latch.await(30, TimeUnit.SECONDS);

		if (callbackAdded)
			handler.post(new Runnable()
			{
				public void run()
				{
					router.removeCallback(callback);
				}
			});

		return device;
	}


	private class RouteCallback extends MediaRouter.Callback
	{
		@Override
		public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info)
		{
			CastDevice d = CastDevice.getFromBundle(info.getExtras());
			// Added and changed routes are checked alike; counting the latch down again after a
			// match has no further effect.
			if (d != null && d.getDeviceId().equals(deviceId))
			{
				device = d;
				latch.countDown();
			}
		}

		@Override
		public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info)
		{
			CastDevice d = CastDevice.getFromBundle(info.getExtras());
			if (d != null && d.getDeviceId().equals(deviceId))
			{
				device = d;
				latch.countDown();
			}
		}
	}
}
