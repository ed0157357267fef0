/*
 * Configures a cast media load: device, URL, MIME type, title and image fields go to
 * LoadMessageHandler, with device, URL and title required. The URL can also come from a file
 * picker, reached through an EasyFlow state machine that asks in turn for media-read permission,
 * primary storage access and SD card access. Each step either advances at once or launches a
 * request whose callback, onRequestPermissionsResult or onActivityResult, fires the next event.
 * The flow's position is saved with the instance state and restored in setUpViews, so a recreated
 * activity resumes mid-sequence.
 */
package com.zenrotro.casttask.ui;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.apipas.easyflow.android.EasyFlow;
import com.apipas.easyflow.android.FlowContext;
import com.apipas.easyflow.android.Event;
import com.apipas.easyflow.android.FlowBuilder;
import com.apipas.easyflow.android.State;
import com.zenrotro.casttask.R;
import com.zenrotro.casttask.ui.dialogs.ListDialogFragment;
import com.zenrotro.flipper.Root;
import com.zenrotro.flipper.RootManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.PermissionHost;
import permissions.PermissionRequester;

import base.FireBaseActivity;

import app.finder.CastPickerFragment;

import app.cast.message.LoadMessageHandler;

/**
 * Load (media) activity for {@link LoadMessageHandler}.
 */
public class FireLoadActivity extends FireBaseActivity implements
        View.OnClickListener,
        CastPickerFragment.DeviceSelectedListener,
        PermissionHost,
        ListDialogFragment.ItemSelectionListener {

    private EditText deviceInput;
    private EditText urlInput;
    private EditText mimeInput;
    private EditText titleInput;
    private EditText imageInput;

    /**
     * Created in the constructor so it exists before any lifecycle callback;
     * getPermissionRequester hands this same instance out through PermissionHost.
     */
    private PermissionRequester permissionRequester;
    /**
     * Holds the saved storage roots named "defroot" and "defsdcard" and builds the intents that
     * ask for access to them.
     */
    private RootManager storageHelper;

    /**
     * Kept as a field so onRequestPermissionsResult can disable it when a requested media
     * permission is denied.
     */
    private ImageButton findUrlButton;
    /**
     * Built in setupFlow from the states and events below; the activity-result and permission
     * callbacks pass its context to trigger to move it on.
     */
    private EasyFlow flowController;
    /**
     * States in visiting order: permissions, primary storage, SD card, then the picker as a final
     * state; ABORT is a separate final state reached through abortHandler.
     */
    private State askPermissionsStep = FlowBuilder.state("ASK_PERMISSIONS");
    private State askPrimaryStep = FlowBuilder.state("ASK_PRIMARY_STORAGE");
    private State askSdcardStep = FlowBuilder.state("ASK_SDCARD_STORAGE");
    private State pickFileStep = FlowBuilder.state("SHOW_PICKFILE");
    private State abortStep = FlowBuilder.state("ABORT");
    /**
     * Each event moves the flow one step: permissionHandler leaves ASK_PERMISSIONS, primaryHandler
     * leaves ASK_PRIMARY_STORAGE, and sdcardHandler finishes into SHOW_PICKFILE.
     */
    private Event permissionHandler = FlowBuilder.event();
    private Event abortHandler = FlowBuilder.event();
    private Event primaryHandler = FlowBuilder.event();
    private Event sdcardHandler = FlowBuilder.event();

    public FireLoadActivity() {
        super(LoadMessageHandler.class);
        permissionRequester = new PermissionRequester(this);
    }

    @Override
    protected int getTimeout() {
        return 30000;
    }

    @Override
    protected String getBlurb() {
        return getString(R.string.blurb_load, urlInput.getText().toString());
    }
    
    @Override
    protected Bundle buildExtras() {
        return LoadMessageHandler.createLoadBundle(deviceInput.getText().toString(),
                urlInput.getText().toString(),
                mimeInput.getText().toString(),
                titleInput.getText().toString(),
                imageInput.getText().toString());
    }
    
    @Override
    protected List<String> getExtraKeys() {
        // The device, URL and title keys are always listed, matching the fields isInputValid
        // requires. The MIME and icon keys are added only when their fields are non-empty, so a
        // blank optional field contributes no key.
        List<String> extras = new ArrayList<>();
        
        extras.add("com.zenrotro.casttask.services.extra.DEVICE");
        extras.add("com.zenrotro.casttask.services.extra.LOAD_URL");
        extras.add("com.zenrotro.casttask.services.extra.NOTIFICATION_TITLE");
        
        // Add optional arguments
        if (!mimeInput.getText().toString().isEmpty()) {
            extras.add("com.zenrotro.casttask.services.extra.LOAD_MIME");
        }
        
        if (!imageInput.getText().toString().isEmpty()) {
            extras.add("com.zenrotro.casttask.services.extra.NOTIFICATION_ICON");
        }
        
        return extras;
    }
    
    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle extras) {
        setContentView(R.layout.fire_load_activity);

        // Find views
        deviceInput = findViewById(R.id.editTextDevice);
        urlInput = findViewById(R.id.editTextUrl);
        mimeInput = findViewById(R.id.editTextMime);
        titleInput = findViewById(R.id.editTextTitle);
        imageInput = findViewById(R.id.editTextImage);

        // Set up variable picker buttons
        ImageButton deviceButton = findViewById(R.id.imageButtonDeviceVar);
        deviceButton.setOnClickListener(this);
        bindVariableButton(deviceButton, deviceInput);

        ImageButton urlButton = findViewById(R.id.imageButtonUrlVar);
        urlButton.setOnClickListener(this);
        bindVariableButton(urlButton, urlInput);

        ImageButton mimeButton = findViewById(R.id.imageButtonMimeVar);
        mimeButton.setOnClickListener(this);
        bindVariableButton(mimeButton, mimeInput);

        ImageButton titleButton = findViewById(R.id.imageButtonTitleVar);
        titleButton.setOnClickListener(this);
        bindVariableButton(titleButton, titleInput);

        ImageButton imageButton = findViewById(R.id.imageButtonImageVar);
        imageButton.setOnClickListener(this);
        bindVariableButton(imageButton, imageInput);

        // Set up device find button
        ImageButton findDeviceButton = findViewById(R.id.imageButtonFindDevice);
        findDeviceButton.setOnClickListener(this);

        // Set up mime find button
        ImageButton findMimeButton = findViewById(R.id.imageButtonFindMime);
        findMimeButton.setOnClickListener(this);

        storageHelper = new RootManager(this);

        // Set up url find button
        findUrlButton = findViewById(R.id.imageButtonFindUrl);
        findUrlButton.setOnClickListener(this);

        // Populate fields from the stored configuration
        if (savedInstanceState == null && isBundleValid(extras)) {
            deviceInput.setText(extras.getString("com.zenrotro.casttask.services.extra.DEVICE"));
            urlInput.setText(extras.getString("com.zenrotro.casttask.services.extra.LOAD_URL"));
            mimeInput.setText(extras.getString("com.zenrotro.casttask.services.extra.LOAD_MIME"));
            titleInput.setText(extras.getString("com.zenrotro.casttask.services.extra.NOTIFICATION_TITLE"));
            imageInput.setText(extras.getString("com.zenrotro.casttask.services.extra.NOTIFICATION_ICON"));
        }

        // The flow must exist before restoreState, which puts it back at the step saved in
        // onSaveInstanceState. On a fresh start it stays idle until the Find URL button calls
        // start.
        setupFlow();

        if (savedInstanceState != null) {
            flowController.restoreState(savedInstanceState);
        }
    }

    /**
     * Returns true when the flow may move on now: the "defroot" root is already granted, or the
     * access intent could not be started. Otherwise it launches request 3 and returns false, and
     * onActivityResult advances the flow later.
     */
    private boolean ensureRootGranted() {
        Root storage = storageHelper.getRoot("defroot");
        if (storage == null || !storage.isGranted(this)) {
            try {
                startActivityForResult(storageHelper.getPrimaryAccessIntent(this), 3);
                return false;
            } catch (Exception e) {
                // continue without the grant
            }
        }
        return true;
    }

    private boolean ensureSdcardGranted() {
        // Below Android 10 (Q) no SD card grant is sought, and the step passes straight through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        Root storage = storageHelper.getRoot("defsdcard");
        if (storage == null || !storage.isGranted(this)) {
            // A null intent leaves nothing to request, so the method falls through to true; a
            // launched request uses code 4.
            Intent intent = storageHelper.getSdcardAccessIntent(this);
            if (intent != null) {
                try {
                    startActivityForResult(intent, 4);
                    return false;
                } catch (Exception e) {
                    // continue without the grant
                }
            }
        }
        return true;
    }

    private void setupFlow() {
        // A linear chain: ASK_PERMISSIONS, then ASK_PRIMARY_STORAGE, then ASK_SDCARD_STORAGE,
        // ending in SHOW_PICKFILE; abortHandler leads from the first state to ABORT.
        flowController = FlowBuilder.from(askPermissionsStep, "main").transit(
                permissionHandler.to(askPrimaryStep).transit(
                        primaryHandler.to(askSdcardStep).transit(
                                sdcardHandler.finish(pickFileStep))),
                abortHandler.finish(abortStep)).build();

        // Entry handlers are attached after the build; each decides whether to fire its exit event
        // now or wait for a callback.
        askPermissionsStep.whenEnter((stepNodeHandle, flowContext) ->
                onAskPermissions(stepNodeHandle, flowContext));
        askPrimaryStep.whenEnter((stepNodeHandle, flowContext) ->
                onPrimaryStorage(stepNodeHandle, flowContext));
        askSdcardStep.whenEnter((stepNodeHandle, flowContext) ->
                onSdcardStorage(stepNodeHandle, flowContext));
        pickFileStep.whenEnter((stepNodeHandle, flowContext) ->
                onShowPickFile(stepNodeHandle, flowContext));
    }

    private void onAskPermissions(State nodeHandle, FlowContext flowContext) {
        // Maps each permission to a rationale string resource; video and audio carry 0 instead of
        // a resource. Android 13 (TIRAMISU) and later ask for the three granular media permissions
        // instead of READ_EXTERNAL_STORAGE.
        Map<String, Integer> map = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            map.put(Manifest.permission.READ_MEDIA_IMAGES, R.string.read_external_reason);
            map.put(Manifest.permission.READ_MEDIA_VIDEO, 0);
            map.put(Manifest.permission.READ_MEDIA_AUDIO, 0);
        } else {
            map.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.read_external_reason);
        }
        // When requestIfNeeded returns true, the flow advances now. Otherwise the answer to the
        // prompt arrives in onRequestPermissionsResult with code 1, which fires the same event.
        if (permissionRequester.requestIfNeeded(map, 1)) {
            permissionHandler.trigger(flowContext);
        }
    }

    private void onPrimaryStorage(State nodeHandle, FlowContext flowContext) {
        // Set once the user cancels request 3. Because the flag persists in default shared
        // preferences, later runs skip asking for primary storage access.
        boolean noPermission = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("primary_no_grant", false);
        if (noPermission) {
            primaryHandler.trigger(flowContext);
            return;
        }
        // On false a grant request is in flight, and onActivityResult with code 3 fires
        // primaryHandler later.
        if (ensureRootGranted()) {
            primaryHandler.trigger(flowContext);
        }
    }

    private void onSdcardStorage(State nodeHandle, FlowContext flowContext) {
        // Same pattern as the primary step, using the "sdcard_no_grant" flag and request code 4.
        boolean noPermission = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("sdcard_no_grant", false);
        if (noPermission) {
            sdcardHandler.trigger(flowContext);
            return;
        }
        if (ensureSdcardGranted()) {
            sdcardHandler.trigger(flowContext);
        }
    }

    private void onShowPickFile(State nodeHandle, FlowContext flowContext) {
        // Final state: opens the system document picker limited to local images, video and audio.
        // The chosen URI comes back in onActivityResult with code 1.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
                "image/*", "video/*", "audio/*"
        });
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean isInputValid() {
        // Device, URL and title must be non-empty; MIME type and image are optional, in line with
        // getExtraKeys.
        if (deviceInput.getText().toString().isEmpty() ||
                urlInput.getText().toString().isEmpty() ||
                titleInput.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public PermissionRequester getPermissionRequester() {
        return permissionRequester;
    }

    /**
     * On Android 13 and later any one of the three media permissions counts; earlier versions need
     * READ_EXTERNAL_STORAGE.
     */
    public boolean hasMediaPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return permissionRequester.hasPermission(Manifest.permission.READ_MEDIA_IMAGES) ||
                    permissionRequester.hasPermission(Manifest.permission.READ_MEDIA_VIDEO) ||
                    permissionRequester.hasPermission(Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            return permissionRequester.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onDeviceSelected(String device) {
        deviceInput.setText(device);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any denied entry disables Find URL, but the flow still moves on to the storage steps
        // whatever was granted.
        if (requestCode == 1) {
            // Disable the Find Url Button if any of the permissions are denied
            for (int result : grantResults) {
            	if (result != PackageManager.PERMISSION_GRANTED) {
            		findUrlButton.setEnabled(false);
            	}
            }
            permissionHandler.trigger(flowController.getContext());
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonFindUrl:
                // The picker flow starts only if the storage permission set or at least one media
                // permission is held; with neither, a toast is shown and the flow is not started.
                if (!permissionRequester.hasPermissions(PermissionRequester.getStoragePermissions()) &&
                        !hasMediaPermission()) {
                    Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
                } else {
                    flowController.start();
                }
                break;
            case R.id.imageButtonFindDevice:
                CastPickerFragment fragment = new CastPickerFragment();
                // The picker fragment is added without a container and reports the chosen device
                // back through onDeviceSelected.
                getFragmentManager().beginTransaction().add(fragment, CastPickerFragment.TAG).commit();
                break;
            case R.id.imageButtonFindMime:
                // Fixed MIME choices. The dialog is given type 2, and the chosen label arrives in
                // onItemSelected, which ignores the type.
                ArrayList<ListDialogFragment.ListItem> mimetypes = new ArrayList<>();
                mimetypes.add(new ListDialogFragment.ListItem("*/*"));
                mimetypes.add(new ListDialogFragment.ListItem("audio/*"));
                mimetypes.add(new ListDialogFragment.ListItem("audio/mp3"));
                mimetypes.add(new ListDialogFragment.ListItem("image/*"));
                mimetypes.add(new ListDialogFragment.ListItem("image/jpeg"));
                mimetypes.add(new ListDialogFragment.ListItem("image/png"));
                mimetypes.add(new ListDialogFragment.ListItem("video/*"));
                mimetypes.add(new ListDialogFragment.ListItem("video/mp4"));
                ListDialogFragment dialogFragment = ListDialogFragment.newInstance(mimetypes, 2, getString(R.string.mime));
                FragmentManager fragmentManager = getFragmentManager();
                dialogFragment.show(fragmentManager, ListDialogFragment.tag);
                break;
            default:
                // Every other id, such as the variable buttons bound in setUpViews, goes to the
                // base class.
                super.handleVariableClick(view.getId());
        }
    }
    
    @Override
    public void onItemSelected(ListDialogFragment.ListItem listItem, int type) {
        mimeInput.setText(listItem.getLabel());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The ACTION_OPEN_DOCUMENT intent was sent with the request code 1
            Uri uri = data.getData();
            if (uri != null) {
                // The URL field takes the content URI string. Title and MIME take the document's
                // display name and type when DocumentFile can wrap the URI.
                DocumentFile df = DocumentFile.fromSingleUri(this, uri);
                urlInput.setText(uri.toString());
                if (df != null) {
                    titleInput.setText(df.getName());
                    mimeInput.setText(df.getType());
                }
            }
        } else if (requestCode == 3) {
            // RESULT_OK saves the granted root as "defroot", and a cancel sets the flag that makes
            // onPrimaryStorage skip future requests. Either way the flow advances, so a refusal
            // still leads on to the file picker.
            if (resultCode == RESULT_OK) {
                storageHelper.saveRoot(this, "defroot", data);
            }
            if (resultCode == RESULT_CANCELED) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putBoolean("primary_no_grant", true).apply();
            }
            primaryHandler.trigger(flowController.getContext());
        } else if (requestCode == 4) {
            // Same handling for the SD card request: save "defsdcard" on success, set the flag on
            // cancel, and advance to the picker regardless.
            if (resultCode == RESULT_OK) {
                storageHelper.saveRoot(this, "defsdcard", data);
            }
            if (resultCode == RESULT_CANCELED) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putBoolean("sdcard_no_grant", true).apply();
            }
            sdcardHandler.trigger(flowController.getContext());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flow's position lets setUpViews restore it, so a grant or picker result that
        // arrives after recreation still fires the right step.
        flowController.saveState(outState);
    }
}
