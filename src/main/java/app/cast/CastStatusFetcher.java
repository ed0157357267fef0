/*
 * Connects to one Cast device, joins the receiver app it reports, and packs that app's media
 * status into a Bundle of strings. call() blocks: it builds a GoogleApiClient with the Cast
 * listener, waits up to 30 seconds to connect, then up to 30 more on the latch. The listener
 * drives the rest: app metadata triggers launchApplication, the launch result creates a
 * RemoteMediaPlayer and requests status, and the first usable status fills the result field and
 * releases the latch. The latch is made once with a count of one, so a second call on the same
 * instance does not wait again.
 */
package app.cast;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import com.zenrotro.casttask.services.HelperService;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.Cast.ApplicationConnectionResult;
import com.google.android.gms.cast.Cast.Listener;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CastStatusFetcher extends ContextWrapper implements Callable<Bundle>
{
	private GoogleApiClient apiClient;
	private RemoteMediaPlayer controller;
	private CastDevice device;
	private Bundle result;
	private CountDownLatch latch;
	private Listener callback;
	
	public CastStatusFetcher(Context c, CastDevice dev)
	{
		super(c);
		device = dev;
		latch = new CountDownLatch(1);
	}
	
	@Override
	public Bundle call() throws InterruptedException
	{
		callback = new Listener()
		{
			@Override
			public void onApplicationMetadataChanged(ApplicationMetadata md)
			{
				// With null metadata there is no application id to launch, so this update is
				// skipped and the wait goes on.
				if (md == null)
					return;

				if (apiClient.isConnected())
				{
					// Relaunch is off, so an app already running with that id is joined rather
					// than restarted.
					LaunchOptions options = new LaunchOptions.Builder()
						.setRelaunchIfRunning(false)
						.build();
					Cast.CastApi.launchApplication(apiClient, md.getApplicationId(), options)
						.setResultCallback((ApplicationConnectionResult launchResult) ->
						{
							connectController(launchResult);
						});
				}
			}

			@Override
			public void onActiveInputStateChanged(int state) { }

			@Override
			public void onApplicationDisconnected(int state) { }

			@Override
			public void onApplicationStatusChanged() { }

			@Override
			public void onStandbyStateChanged(int code) { }

			@Override
			public void onVolumeChanged() { }

			private void connectController(ApplicationConnectionResult launchResult)
			{
				controller = new RemoteMediaPlayer();
				controller.setOnStatusUpdatedListener(() ->
					{
						collectStatus(launchResult);
					});

				try
				{
					// Registers the player on its own namespace so replies on that namespace reach
					// the player and its status listener.
					Cast.CastApi.setMessageReceivedCallbacks(apiClient, controller.getNamespace(), controller);
				}
				catch (Exception e)
				{
				}

				controller.requestStatus(apiClient);

				try
				{
					Cast.CastApi.requestStatus(apiClient);
				}
				catch (IOException ioe)
				{
				}
			}
			
			private void collectStatus(ApplicationConnectionResult launchResult)
			{
				// Only the first update that carries media status is recorded; later ones return
				// here, so the Bundle is not rebuilt and the latch is not counted down again.
				if (result != null)
					return;
				
				MediaStatus ms = controller.getMediaStatus();
				if (ms == null)
					return;
				
				result = new Bundle();
				
				ApplicationMetadata md = launchResult.getApplicationMetadata();
				if (md != null)
					result.putString("%ctapp", md.getName());
				
				MediaInfo mi = ms.getMediaInfo();
				if (mi != null)
				{
					MediaMetadata mediaMetadata = mi.getMetadata();
					if (mediaMetadata != null)
					{
						result.putString("%cttitle", mediaMetadata.getString(MediaMetadata.KEY_TITLE));
						// Only the first image is used, and it is left out when its URL equals
						// HelperService.defaultImageUri.
						if (mediaMetadata.getImages().size() > 0 && !mediaMetadata.getImages().get(0).getUrl().equals(HelperService.defaultImageUri))
							result.putString("%ctimage", mediaMetadata.getImages().get(0).getUrl().toString());
					}
				}				

				// Milliseconds become whole seconds by integer division, e.g. 95500 gives "95".
				result.putString("%ctposition", Long.toString(controller.getApproximateStreamPosition() / 1000));

				switch (ms.getPlayerState())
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
				
				// Volume becomes a truncated percentage: 0.5 gives "50", 0.999 gives "99".
				double volume = ms.getStreamVolume() * 100;
				result.putString("%ctvolume", Integer.toString((int)volume));
				
				result.putString("%ctmute", Boolean.toString(ms.isMute()));
				
				latch.countDown();
			}
		};
		
		Cast.CastOptions.Builder apiOptions = new Cast.CastOptions.Builder(device, callback);
		
		apiClient = new GoogleApiClient.Builder(this)
			.addApi(Cast.API, apiOptions.build())
			.build();
		
		// This local named result shadows the Bundle field, which is why the final return uses
		// this.result; blockingConnect also cannot run on the main thread.
		ConnectionResult result = apiClient.blockingConnect(30, TimeUnit.SECONDS);
		
		// A failed connection disconnects and returns null without waiting for status.
		if (!result.isSuccess())
		{
			apiClient.disconnect();
			return null;
		}
		
		// The boolean from await is ignored: after a timeout the client still disconnects and the
		// field is returned, null if no status came in.
		latch.await(30, TimeUnit.SECONDS);
		
		apiClient.disconnect();
		
		return this.result;
	}
}
