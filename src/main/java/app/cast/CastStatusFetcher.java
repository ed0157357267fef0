package app.cast;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import a3.f_2;

import com.zenrotro.casttask.services.HelperService;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.a_2;
import com.google.android.gms.cast.a_2.a_3;
import com.google.android.gms.cast.a_2.d_2;
import com.google.android.gms.cast.c_2;
import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Gathers a media status Bundle from a Cast device. Extending ContextWrapper lets this serve as
 * the client's context.
 */
public class CastStatusFetcher extends ContextWrapper implements Callable<Bundle>
{
	private f_2 apiClient;
	private com.google.android.gms.cast.c_2 controller;
	private CastDevice device;
	private Bundle result;
	private CountDownLatch latch;
	private d_2 callback;
	
	public CastStatusFetcher(Context c, CastDevice dev)
	{
		super(c);
		device = dev;
		latch = new CountDownLatch(1);
	}
	
	@Override
	public Bundle call() throws InterruptedException
	{
		callback = new d_2()
		{
			@Override
			public void c(ApplicationMetadata md)
			{
				// Status changes without metadata are ignored.
				if (md == null)
					return;

				if (apiClient.k())
				{
					LaunchOptions lo = new LaunchOptions.a_2()
						.c(false)
						.a();
					a_2.b.k(apiClient, md.f(), lo)
						.e((a_3 cardResult) ->
						{
							connectController(cardResult);
						});
				}
			}

			@Override
			public void a(int state) { }

			@Override
			public void b(int state) { }

			@Override
			public void d() { }

			@Override
			public void f(int code) { }

			@Override
			public void g() { }

			private void connectController(a_3 card)
			{
				// The status listener is registered before the channel is attached, so the first
				// update reaches collectStatus.
				controller = new c_2();
				controller.s(() ->
					{
						collectStatus(card);
					});

				try
				{
					// Failures while attaching the channel are swallowed, and the status request
					// still goes out.
					a_2.b.a(apiClient, controller.d(), controller);
				}
				catch (Exception e)
				{
				}

				controller.l(apiClient);

				try
				{
					a_2.b.d(apiClient);
				}
				catch (IOException ioe)
				{
				}
			}
			
			private void collectStatus(a_3 card)
			{
				// Only the first update that carries a media status fills the bundle. Later ones
				// return here.
				if (result != null)
					return;
				
				MediaStatus ms = controller.c();
				if (ms == null)
					return;
				
				result = new Bundle();
				
				ApplicationMetadata md = card.e();
				if (md != null)
					result.putString("%ctapp", md.i());
				
				MediaInfo mi = ms.o();
				if (mi != null)
				{
					MediaMetadata md_ = mi.p();
					if (md_ != null)
					{
						result.putString("%cttitle", md_.l(MediaMetadata.KEY_TITLE));
						// An image equal to HelperService.defaultImageUri is left out of %ctimage.
						if (md_.i().size() > 0 && !md_.i().get(0).g().equals(HelperService.defaultImageUri))
							result.putString("%ctimage", mi.p().i().get(0).g().toString());
					}
				}				

				// Divided by 1000 and truncated: 95500 gives "95".
				result.putString("%ctposition", Long.toString(controller.a() / 1000));

				// Any other state leaves %ctplayerstatus unset.
				switch (ms.q())
				{
					case MediaStatus.PLAYER_STATE_BUFFERING:
						result.putString("%ctplayerstatus", "buffering");
						break;
					case MediaStatus.PLAYER_STATE_IDLE:
						result.putString("%ctplayerstatus", "idle");
						break;
					case MediaStatus.PLAYER_STATE_PAUSED:
						result.putString("%ctplayerstatus", "paused");
						break;
					case MediaStatus.PLAYER_STATE_PLAYING:
						result.putString("%ctplayerstatus", "playing");
						break;
					case MediaStatus.PLAYER_STATE_UNKNOWN:
						result.putString("%ctplayerstatus", "unknown");
						break;
				}
				
				// Scaled by 100 and truncated: 0.456 gives "45".
				double volume = ms.y() * 100;
				result.putString("%ctvolume", Integer.toString((int)volume));
				
				result.putString("%ctmute", Boolean.toString(ms.B()));
				
				// The bundle is complete, so the waiting call() is released.
				latch.countDown();
			}
		};
		
		a_2.c_2.a_3 apiOptions = new a_2.c_2.a_3(device, callback);
		
		apiClient = new f_2.a_2(this)
			.a(a_2.a, apiOptions.a())
			.d();
		
		// This local result shadows the Bundle field, hence this.result below.
		ConnectionResult result = apiClient.d(30, TimeUnit.SECONDS);
		
		// A failed connection disconnects and returns null without waiting for status.
		if (!result.j())
		{
			apiClient.f();
			return null;
		}
		
		// On timeout, the field may still be null.
		latch.await(30, TimeUnit.SECONDS);
		
		// The client is disconnected whether or not status arrived.
		apiClient.f();
		
		return this.result;
	}
}
