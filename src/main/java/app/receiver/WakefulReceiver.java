/*
 * Base broadcast receiver that starts services under a partial wake lock and sets a result for
 * ordered broadcasts. startWakefulService tags the intent with a numeric id, stores a lock under
 * that id in a shared map and acquires it for at most 60 seconds; the service later passes the
 * same intent to completeWakefulIntent, which releases and forgets the lock. The map and counter
 * are static and touched only inside synchronized blocks.
 */
package app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.SparseArray;

import app.cast.message.CastMessageRegistry;

public abstract class WakefulReceiver extends BroadcastReceiver
{
	private static final String EXTRA_WAKE_LOCK_ID = "com.zenrotro.casttask.extra.WAKE_LOCK_ID";
	/**
	 * Starts at 1 so the 0 that getIntExtra returns for an intent without the extra never matches
	 * a stored lock.
	 */
	private static int nextRequestId = 1;
	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
	
	protected CastMessageRegistry messageRegistry;
	
	public WakefulReceiver(boolean armToSend)
	{
		messageRegistry = new CastMessageRegistry(armToSend);
	}
	
	/**
	 * Keeps the device awake from the broadcast until the service takes the intent up and calls
	 * completeWakefulIntent, or for a minute at most.
	 */
	private static void acquireWakeLock(Context context, Intent intent)
	{
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "casttask:WakefulReceiver");
		wakeLock.setReferenceCounted(false);
		synchronized (wakeLocks)
		{
			intent.putExtra(EXTRA_WAKE_LOCK_ID, nextRequestId);
			wakeLocks.put(nextRequestId++, wakeLock);
		}
		wakeLock.acquire(60 * 1000);
	}
	
	public static void completeWakefulIntent(Intent intent)
	{
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		synchronized (wakeLocks)
		{
			PowerManager.WakeLock wakeLock = wakeLocks.get(id);
			if (wakeLock != null)
			{
				wakeLock.release();
				wakeLocks.remove(id);
			}
		}
	}
	
	public static void startWakefulService(Context context, Intent intent)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			
			if (pm.isIgnoringBatteryOptimizations(context.getPackageName()))
			{
				acquireWakeLock(context, intent);
				context.startService(intent);
				return;
			}

			// From Android 12 on, an app without the battery exemption gets a RuntimeException
			// here and no wake lock is taken.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				throw new RuntimeException();
			}
			
			acquireWakeLock(context, intent);
			// From Android 8 to 11 the service starts in the foreground, and it must then call
			// startForeground itself.
			context.startForegroundService(intent);
		}
		else
		{
			acquireWakeLock(context, intent);
			context.startService(intent);
		}
	}
	
	protected void setSuccessful(boolean value)
	{
		if (isOrderedBroadcast())
		{
			if (value)
				setResultCode(Activity.RESULT_OK);
			else
				setResultCode(2);
		}
	}
}
