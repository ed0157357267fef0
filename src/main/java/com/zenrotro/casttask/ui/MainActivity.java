/*
 * Runs a fixed chain of setup steps on an EasyFlow state machine: Play services availability,
 * runtime permissions, primary storage grant, SD card grant and finally a battery optimization
 * exemption request. Each step's enter handler either triggers its gate event at once or starts a
 * dialog, permission request or activity for result. The matching callback, onActivityResult with
 * request codes 2, 3 or 4 or onRequestPermissionsResult, then triggers the gate to move on.
 * Refused storage grants are remembered in shared preferences so that later runs skip those steps.
 * The flow's state is saved and restored across recreation, preference clicks can reopen either
 * storage picker, and volume keys are offered to the cast manager first.
 */
package com.zenrotro.casttask.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import activity.AppBaseActivity;
import permissions.PermissionHost;
import permissions.PermissionRequester;

import com.apipas.easyflow.android.FlowContext;
import com.apipas.easyflow.android.EasyFlow;
import com.apipas.easyflow.android.Event;
import com.apipas.easyflow.android.FlowBuilder;
import com.apipas.easyflow.android.State;
import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.MediaCastManager;
import com.zenrotro.flipper.Root;
import com.zenrotro.flipper.RootManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppBaseActivity implements PermissionHost, Preference.OnPreferenceClickListener
{
	/**
	 * Assumes that the first registered manager is a MediaCastManager and that it is in place when
	 * the activity is constructed.
	 */
	private final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getFirstManager();

	/**
	 * Created in onCreate. The storage step handlers, onPreferenceClick and onActivityResult all
	 * use it.
	 */
	private RootManager rootManager;

	/**
	 * Built in buildFlow. Its context is what the callbacks pass when they trigger a gate.
	 */
	private EasyFlow flow;

	/**
	 * The flow visits these states in this order, and the gate events below link them.
	 */
	private final State googlePlayStep = FlowBuilder.state("ASK_GOOGLE_PLAY");
	private final State permissionsStep = FlowBuilder.state("ASK_PERMISSIONS");
	private final State primaryStorageStep = FlowBuilder.state("ASK_PRIMARY_STORAGE");
	private final State sdcardStep = FlowBuilder.state("ASK_SDCARD_STORAGE");
	private final State dozeStep = FlowBuilder.state("ASK_DOZE");

	/**
	 * Each gate leads out of one step, and no gate leads out of dozeStep because sdcardGate
	 * finishes the flow into it.
	 */
	private final Event googlePlayGate = FlowBuilder.event();
	private final Event permissionsGate = FlowBuilder.event();
	private final Event primaryGate = FlowBuilder.event();
	private final Event sdcardGate = FlowBuilder.event();

	/**
	 * The requester is built with this activity, which is also its PermissionHost and hands it out
	 * through getPermissionRequester.
	 */
	private final PermissionRequester permissionRequester = new PermissionRequester(this);

	/**
	 * Returns true when the "defroot" grant is already held. Otherwise it launches the picker with
	 * request code 2 and returns false, and primaryGate.trigger is then called from onActivityResult.
	 */
	private boolean ensurePrimaryGranted()
	{
		Root primary = rootManager.getRoot("defroot");

		if(primary != null && primary.isGranted(this))
			return true;

		Intent intent = rootManager.getPrimaryAccessIntent(this);
		startActivityForResult(intent, 2);

		return false;
	}

	/**
	 * Returns true, so that the step moves on, below Android Q, when defsdcard is already granted,
	 * or when no SD card access intent exists. Otherwise it launches request code 3 and returns
	 * false, leaving sdcardGate to onActivityResult.
	 */
	private boolean ensureSdcardGranted()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			return true;

		Root sdcard = rootManager.getRoot("defsdcard");

		if(sdcard != null && sdcard.isGranted(this))
			return true;

		Intent intent = rootManager.getSdcardAccessIntent(this);

		if(intent == null)
			return true;

		startActivityForResult(intent, 3);

		return false;
	}

	private void buildFlow()
	{
		// The nesting builds one linear chain, where each event's target state carries the next
		// transition.
		flow = FlowBuilder.from(googlePlayStep, "main")
				.transit(
						googlePlayGate.to(permissionsStep)
								.transit(
										permissionsGate.to(primaryStorageStep)
												.transit(
														primaryGate.to(sdcardStep)
																.transit(
																		sdcardGate.finish(dozeStep)
																)
												)
								)
				)
				.build();

		// Every handler except the final one must trigger its step's gate at some point, or the
		// flow stays in that state.
		googlePlayStep.whenEnter((s, ctx) -> handleGooglePlay(s, ctx));
		permissionsStep.whenEnter((s, ctx) -> handlePermissions(s, ctx));
		primaryStorageStep.whenEnter((s, ctx) -> handlePrimaryStorage(s, ctx));
		sdcardStep.whenEnter((s, ctx) -> handleSdcardStorage(s, ctx));
		dozeStep.whenEnter((s, ctx) -> handleDoze(s, ctx));
	}

	private void handleGooglePlay(State step, FlowContext ctx)
	{
		GoogleApiAvailability playUtils = GoogleApiAvailability.getInstance();
		// A return of 0 (ConnectionResult.SUCCESS) means Play services are usable. Any other code
		// is offered to the user in an error dialog with request code 4.
		int error = playUtils.isGooglePlayServicesAvailable(this);

		if(error != 0)
		{
			// The lambda is the dialog's cancel listener; a result for request code 4 also reaches
			// googlePlayGate.trigger through onActivityResult.
			boolean shown = playUtils.showErrorDialogFragment(this, error, 4,
					dialog -> onPlayServicesDialogDismissed(ctx, dialog));

			// When no dialog can be shown for this error, the step moves on at once instead of
			// waiting for a callback.
			if(!shown)
				googlePlayGate.trigger(ctx);
		}
		else
		{
			googlePlayGate.trigger(ctx);
		}
	}

	private void handlePermissions(State step, FlowContext ctx)
	{
		Map<String, Integer> requested = new HashMap<>();

		// From Android 13, notification and media read permissions replace READ_EXTERNAL_STORAGE.
		// Each permission is paired with a reason string resource, and 0 is given where there is
		// none.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			requested.put(Manifest.permission.POST_NOTIFICATIONS, 0);
			requested.put(Manifest.permission.READ_MEDIA_IMAGES, R.string.read_external_reason);
			requested.put(Manifest.permission.READ_MEDIA_AUDIO, 0);
			requested.put(Manifest.permission.READ_MEDIA_VIDEO, 0);
		}
		else
		{
			requested.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.read_external_reason);
		}

		// When requestIfNeeded returns false, permissionsGate.trigger is called from
		// onRequestPermissionsResult instead.
		if(permissionRequester.requestIfNeeded(requested, 1))
			permissionsGate.trigger(ctx);
	}

	/**
	 * Cancelling the error dialog also advances, so the later steps still run without Play
	 * services.
	 */
	private void onPlayServicesDialogDismissed(FlowContext ctx, DialogInterface dialog)
	{
		googlePlayGate.trigger(ctx);
	}

	private void handlePrimaryStorage(State step, FlowContext ctx)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// A refusal stored by onActivityResult skips the picker on every later run.
		if(prefs.getBoolean("primary_no_grant", false))
		{
			primaryGate.trigger(ctx);

			return;
		}

		if(ensurePrimaryGranted())
			primaryGate.trigger(ctx);
	}

	private void handleSdcardStorage(State step, FlowContext ctx)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if(prefs.getBoolean("sdcard_no_grant", false))
		{
			sdcardGate.trigger(ctx);

			return;
		}

		if(ensureSdcardGranted())
			sdcardGate.trigger(ctx);
	}

	private void handleDoze(State step, FlowContext ctx)
	{
		// Final state: it asks for the exemption and triggers no further event.
		requestBatteryExemption();
	}

	@SuppressLint("BatteryLife")
	private void requestBatteryExemption()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Intent intent = new Intent();
			String packageName = getPackageName();

			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

			// It asks only when the app is not already exempt, and nothing is asked if
			// getSystemService returns null.
			if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName))
			{
				intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + packageName));

				try
				{
					// If no activity handles this settings action, startActivity throws and the
					// request is dropped.
					startActivity(intent);
				}
				catch (Exception e)
				{
					// Ignore; nothing else to do
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// For request codes 2 and 3, RESULT_OK with data saves the grant and RESULT_CANCELED
		// records a refusal. Other result codes do neither, but the gate fires in every case so
		// the flow always continues.
		if(requestCode == 2)
		{
			if(resultCode == Activity.RESULT_OK && intent != null)
				rootManager.saveRoot(this, "defroot", intent);

			if(resultCode == Activity.RESULT_CANCELED)
				PreferenceManager.getDefaultSharedPreferences(this)
						.edit()
						.putBoolean("primary_no_grant", true)
						.apply();

			// Pickers opened from onPreferenceClick use the same request codes 2 and 3, so their
			// results also come here.
			primaryGate.trigger(flow.getContext());
		}
		else if(requestCode == 3)
		{
			if(resultCode == Activity.RESULT_OK && intent != null)
				rootManager.saveRoot(this, "defsdcard", intent);

			if(resultCode == Activity.RESULT_CANCELED)
				PreferenceManager.getDefaultSharedPreferences(this)
						.edit()
						.putBoolean("sdcard_no_grant", true)
						.apply();

			sdcardGate.trigger(flow.getContext());
		}
		else if(requestCode == 4)
		{
			googlePlayGate.trigger(flow.getContext());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Created before the flow is built and started, since the storage step handlers call
		// rootManager.
		rootManager = new RootManager(this);

		// Because of false, the defaults from R.xml.settings are written only if they have never
		// been applied.
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);

		buildFlow();

		// flow exists only after buildFlow, so the saved state is handed over after that call and
		// before flow.start.
		if(savedInstanceState != null)
			flow.restoreState(savedInstanceState);

		flow.start();
	}

	/**
	 * requests grant for the sdcard or the primary storage
	 * @param preference the preference being clicked
	 * @return always false
	 */

	@Override
	@TargetApi(Build.VERSION_CODES.N)
	public boolean onPreferenceClick(Preference preference)
	{
		// Any other key matches no case, so the method does nothing and returns false.
		switch (preference.getKey())
		{
			case "grant_sdcard":

				// The logic mirrors ensureSdcardGranted, but it has no Android version check and
				// shows a toast when no SD card access intent exists.
				Root sdcard = rootManager.getRoot("defsdcard");

				if(sdcard != null && sdcard.isGranted(this))
				{
					Toast.makeText(this, R.string.already_granted, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = rootManager.getSdcardAccessIntent(this);

					if(intent == null)
					{
						Toast.makeText(this, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();
					}
					else
					{
						startActivityForResult(intent, 3);
					}
				}

				break;

			case "grant_primary":

				Root defRoot = rootManager.getRoot("defroot");

				if(defRoot != null && defRoot.isGranted(this))
				{
					Toast.makeText(this, R.string.already_granted, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = rootManager.getPrimaryAccessIntent(this);

					startActivityForResult(intent, 2);
				}

				break;

		}

		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// When castManager reports the event as handled, the normal dispatch is skipped.
		boolean result = castManager.onDispatchVolumeKeyEvent(event, 0.05);

		return result || super.dispatchKeyEvent(event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The gate fires whatever the result and without checking requestCode, so denied
		// permissions do not stop the flow.
		permissionsGate.trigger(flow.getContext());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// outState is the bundle later passed to flow.restoreState in onCreate.
		flow.saveState(outState);
	}

	@Override
	public PermissionRequester getPermissionRequester()
	{
		return permissionRequester;
	}
}
