package com.zenrotro.casttask.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.receiver.WakefulReceiver;

/**
 * Tasker queries the cast event condition here, passing through the event that CastEventEmitter
 * sent. Satisfied (16, with the event's variables) when it matches the saved event, else 17.
 */
public class QueryReceiver extends WakefulReceiver
{
	public QueryReceiver()
	{
		super(false);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!"com.twofortyfouram.locale.intent.action.QUERY_CONDITION".equals(intent.getAction()))
			return;

		Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		Bundle data = intent.getBundleExtra("net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA");
		setResultCode(17);
		// Tasker also queries without pass-through data, when no event of ours happened.
		if (!messageRegistry.isValidMessage(bundle) || data == null)
			return;

		// 0 is any event, 9 any player state (1-5)
		int wanted = bundle.getInt("com.zenrotro.casttask.extra.EVENT");
		int event = Integer.parseInt(data.getString("%ctevent"));
		if (wanted == 0 || wanted == event || wanted == 9 && event <= 5)
		{
			setResultCode(16);
			getResultExtras(true).putBundle("net.dinglisch.android.tasker.extras.VARIABLES", data);
		}
	}
}
