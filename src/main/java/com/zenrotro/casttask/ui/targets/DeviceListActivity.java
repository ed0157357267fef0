/*
 * Edits the saved cast targets through CastDatabase and shows them through CastTargetLoader.
 * Picking a route inserts a target and the delete menu removes the checked rows, but neither
 * touches the adapter; the list only refills in onLoadFinished. The route callback is registered
 * only from onStart to onStop, so a route selected while the activity is stopped is not saved.
 * Export and import go through the system document pickers, and the chosen URI is handed to a
 * fragment added by tag.
 */
package com.zenrotro.casttask.ui.targets;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import java.util.ArrayList;
import java.util.List;

import activity.AppBaseActivity;
import app.backup.ExportFragment;
import app.backup.ImportFragment;
import app.finder.CastPickerDialog;
import app.finder.CastTargetAdapter;
import app.finder.CastTargetLoader;
import app.finder.FabAnimationController;

/**
 * The saved cast targets. The add button opens the route chooser; the device of the route picked
 * there is saved. The loader reloads the list on every database change and keeps the launcher
 * shortcuts in step. Request code 1 is the export document, 2 the import document.
 */
public class DeviceListActivity extends AppBaseActivity implements LoaderManager.LoaderCallbacks<List<CastTarget>>
{
	// The receiver app id DeviceFinder looks devices up with.
	private final MediaRouteSelector selector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("CAST_APP_ID")).build();

	/**
	 * Fires for whichever route matching the selector the router selects while it is registered.
	 */
	private final MediaRouter.Callback routeCallback = new MediaRouter.Callback()
	{
		@Override
		public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route)
		{
			CastDevice device = CastDevice.getFromBundle(route.getExtras());
			CastTarget target = new CastTarget();
			target.setName(device.getFriendlyName());
			target.setId(device.getDeviceId());
			CastDatabase db = CastTask.get(getApplicationContext()).getDatabase();
			try
			{
				// Only a duplicate name is reported; any other result is silent, success included,
				// and the new row shows up through the loader.
				if(db.insertTarget(db.getWritableDatabase(), target) == CastDatabase.InsertResult.DUPLICATED_NAME)
					Toast.makeText(DeviceListActivity.this, R.string.device_already_saved, Toast.LENGTH_SHORT).show();
			}
			finally
			{
				// Closed even when the insert throws.
				db.close();
			}
		}
	};

	private CastTargetAdapter adapter;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);

		adapter = new CastTargetAdapter(this);
		list = findViewById(R.id.listDevices);
		list.setEmptyView(findViewById(R.id.textViewEmpty));
		list.setAdapter(adapter);

		View add = findViewById(R.id.buttonAdd);
		// Scroll events on the list drive the add button's animation.
		list.setOnScrollListener(new FabAnimationController(add, this));
		add.setOnClickListener(v -> {
			CastPickerDialog picker = new CastPickerDialog();
			picker.setRouteSelector(selector);
			picker.show(getFragmentManager(), "picker");
		});

		// Loader id 0; initLoader reconnects to the existing loader after a configuration change
		// instead of reloading.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Flag 0 means this callback asks for no discovery of its own.
		MediaRouter.getInstance(this).addCallback(selector, routeCallback, 0);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		MediaRouter.getInstance(this).removeCallback(routeCallback);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.device_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menuDelete:
				List<CastTarget> checked = new ArrayList<>();
				// The array can hold false entries for unchecked rows, hence the valueAt test. For
				// example, {0: true, 2: false, 3: true} deletes the items at positions 0 and 3.
				SparseBooleanArray positions = list.getCheckedItemPositions();
				for(int i = 0; i < positions.size(); i++)
					if(positions.valueAt(i))
						checked.add(adapter.getItem(positions.keyAt(i)));
				// Cleared before the reload, because once deleted items drop out, the old
				// positions would mark different rows.
				list.clearChoices();
				CastDatabase db = CastTask.get(getApplicationContext()).getDatabase();
				try
				{
					db.deleteTargets(db.getWritableDatabase(), checked);
				}
				finally
				{
					db.close();
				}
				return true;

			case R.id.menuExport:
				// EXTRA_TITLE only suggests the file name from backupFileName; the user may change
				// it.
				startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
						.setType("application/octet-stream").putExtra(Intent.EXTRA_TITLE, ExportFragment.backupFileName(this)), 1);
				return true;

			case R.id.menuImport:
				startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
						.setType("*/*"), 2);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled picker, or one that returned no intent, does nothing.
		if(resultCode != RESULT_OK || intent == null)
			return;

		if(requestCode == 1)
			getFragmentManager().beginTransaction().add(ExportFragment.newInstance(intent.getData()), ExportFragment.TAG).commit();
		else if(requestCode == 2)
			getFragmentManager().beginTransaction().add(ImportFragment.newInstance(intent.getData()), ImportFragment.TAG).commit();
	}

	@Override
	public Loader<List<CastTarget>> onCreateLoader(int id, Bundle args)
	{
		return new CastTargetLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<CastTarget>> loader, List<CastTarget> targets)
	{
		// Each load replaces the whole list rather than merging into it.
		adapter.clear();
		adapter.addAll(targets);
	}

	@Override
	public void onLoaderReset(Loader<List<CastTarget>> loader)
	{
		// Drops the rows so the adapter holds nothing from the loader's old data.
		adapter.clear();
	}
}
