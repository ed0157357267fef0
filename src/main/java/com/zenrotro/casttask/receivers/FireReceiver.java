/*
 * Handles Tasker's fire broadcast for a saved action. The bundle is checked first, then its stored
 * operation picks which HelperService intent to build, or, for the settings case, writes a
 * preference and enables or disables an activity on the spot. What goes back to Tasker depends on
 * three things: whether the bundle was valid, whether the service started, and whether the
 * broadcast is ordered and carries a completion intent.
 */
package com.zenrotro.casttask.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zenrotro.casttask.services.HelperService;

import app.cast.message.CastOperation;
import app.receiver.WakefulReceiver;

/**
 * Tasker fires a saved action here. The settings action is done at once; every other operation
 * starts HelperService, which answers through Tasker's completion intent.
 */
public class FireReceiver extends WakefulReceiver
{
	public FireReceiver()
	{
		super(true);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Other actions return without setting any result.
		if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()))
			return;

		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		// A rejected bundle fails before its operation index is ever read.
		if (!messageRegistry.isValidMessage(bundle))
		{
			setSuccessful(false);
			return;
		}

		Intent service;
		// The saved int is an ordinal into CastOperation.values(), so reordering the enum's
		// constants changes which operation every saved bundle means.
		switch (CastOperation.values()[bundle.getInt("com.zenrotro.casttask.extra.OPERATION")])
		{
			case LOAD:
				service = HelperService.newLoadIntent(context, bundle, intent);
				break;
			case WEB_PAGE:
				service = HelperService.newWebPageIntent(context, bundle, intent);
				break;
			case MEDIA_CONTROL:
				service = HelperService.newMediaControlIntent(context, bundle, intent);
				break;
			case QUERY:
				service = HelperService.newQueryIntent(context, bundle, intent);
				break;
			case SPEAK:
				service = HelperService.newSpeakIntent(context, bundle, intent);
				break;
			// Besides FIRE_SETTINGS, this branch also catches any constant not listed above.
			default:
				// FIRE_SETTINGS: 1 is the share target, 2 the web page target
				boolean show = bundle.getBoolean("com.zenrotro.casttask.extra.BOOLEAN");
				// Any value other than 1 counts as the web page target.
				boolean share = bundle.getInt("com.zenrotro.casttask.extra.SETTING") == 1;
				PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean(share ? "show_share" : "show_view", show).apply();
				// The same flag goes to the preference and to the component state, so the two stay
				// in step.
				setActivityEnabled(context, show, share ? ".ui.ShareMediaActivity" : ".ui.ShareWebPageActivity");
				setSuccessful(true);
				return;
		}

		try
		{
			// If starting the service throws, Tasker is told the action failed instead of the
			// receiver crashing.
			startWakefulService(context, service);
		}
		catch (RuntimeException e)
		{
			setSuccessful(false);
			return;
		}

		// 3 tells Tasker the result follows through its completion intent.
		if (isOrderedBroadcast() && intent.hasExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT"))
			setResultCode(3);
		else
			setSuccessful(true);
	}

	/**
	 * createRelative prefixes a name that starts with "." with the app's package. DONT_KILL_APP
	 * keeps the running process alive through the change.
	 */
	public static void setActivityEnabled(Context context, boolean enabled, String relativeClassName)
	{
		context.getPackageManager().setComponentEnabledSetting(
			ComponentName.createRelative(context, relativeClassName),
			enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
			PackageManager.DONT_KILL_APP);
	}
}
