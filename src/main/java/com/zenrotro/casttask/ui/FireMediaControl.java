/*
 * Configures a cast media-control action. A spinner picks play, pause, seek, set volume, stop or
 * toggle play, each carried as an integer code. The volume and seek fields are shown only for the
 * actions that use them. onItemSelected keeps their visibility in step with the spinner, while
 * isInputValid, getExtraKeys and getBlurb branch on the same codes: 5 for volume and 3 for seek.
 * buildExtras hands the device, the code and both text fields to MediaControlHandler whatever the
 * action.
 */
package com.zenrotro.casttask.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenrotro.casttask.R;

import java.util.ArrayList;
import java.util.List;

import app.cast.message.MediaControlHandler;

import base.FireBaseActivity;
import base.CastEventOption;

import app.finder.CastPickerFragment;

public class FireMediaControl extends FireBaseActivity implements View.OnClickListener,
        CastPickerFragment.DeviceSelectedListener, AdapterView.OnItemSelectedListener {
    private Spinner actionSpinner;
    private EditText deviceInput;
    private EditText volumeInput;
    private EditText seekInput;
    private LinearLayout volumeLayout;
    private LinearLayout seekLayout;

    @Override
    protected String getBlurb() {
        // The volume and seek blurbs add the entered value after the action label; every other
        // code gets the label-only blurb.
        switch (((CastEventOption) actionSpinner.getSelectedItem()).getValue()) {
            case 5:
                return getString(R.string.blurb_media_control_vol, ((CastEventOption) actionSpinner.getSelectedItem()).getLabel(),
                        volumeInput.getText().toString());
            case 3:
                return getString(R.string.blurb_media_control_seek, ((CastEventOption) actionSpinner.getSelectedItem()).getLabel(),
                        seekInput.getText().toString());
        }
        return getString(R.string.blurb_media_control, ((CastEventOption) actionSpinner.getSelectedItem()).getLabel());
    }
    
    @Override
    protected Bundle buildExtras() {
        // Both the volume and seek text are passed for every action; only getExtraKeys decides
        // which of them is listed.
        return MediaControlHandler.createMediaControlBundle(deviceInput.getText().toString(),
                ((CastEventOption) actionSpinner.getSelectedItem()).getValue(),
                volumeInput.getText().toString(),
                seekInput.getText().toString());
    }
    
    @Override
    protected List<String> getExtraKeys() {
        // The device key is always listed. VOLUME is added only for code 5 and SEEK_TIME only for
        // code 3, so a pause action, for example, lists just the device.
        List<String> extras = new ArrayList<>();
        extras.add("com.zenrotro.casttask.services.extra.DEVICE");
        
        // Add optional keys
        switch (((CastEventOption) actionSpinner.getSelectedItem()).getValue()) {
            case 5:
                extras.add("com.zenrotro.casttask.services.extra.VOLUME");
                break;
            case 3:
                extras.add("com.zenrotro.casttask.services.extra.SEEK_TIME");
                break;
        }
        
        return extras;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonFindDevice:
                CastPickerFragment fragment = new CastPickerFragment();
                getFragmentManager().beginTransaction().add(fragment, CastPickerFragment.TAG).commit();
                break;
            default:
                handleVariableClick(view.getId());
        }
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Shows only the input row the chosen action needs: volume for code 5, seek for code 3,
        // and neither for play, pause, stop or toggle.
        switch (((CastEventOption) actionSpinner.getSelectedItem()).getValue()) {
            case 5:
                volumeLayout.setVisibility(LinearLayout.VISIBLE);
                seekLayout.setVisibility(LinearLayout.GONE);
                break;
            case 3:
                volumeLayout.setVisibility(LinearLayout.GONE);
                seekLayout.setVisibility(LinearLayout.VISIBLE);
                break;
            default:
                volumeLayout.setVisibility(LinearLayout.GONE);
                seekLayout.setVisibility(LinearLayout.GONE);
                break;
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    
    }
    
    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle extras) {
        setContentView(R.layout.fire_media_control_activity);
        
        actionSpinner = findViewById(R.id.spinnerAction);
        deviceInput = findViewById(R.id.editTextDevice);
        volumeInput = findViewById(R.id.editTextVolume);
        seekInput = findViewById(R.id.editTextSeek);
        volumeLayout = findViewById(R.id.volumeLayout);
        seekLayout = findViewById(R.id.seekLayout);
        
        ImageButton volumeButton = findViewById(R.id.imageButtonVolumeVar);
        bindVariableButton(volumeButton, volumeInput);
        volumeButton.setOnClickListener(this);
    
        ImageButton deviceButton = findViewById(R.id.imageButtonDeviceVar);
        bindVariableButton(deviceButton, deviceInput);
        deviceButton.setOnClickListener(this);
        
        ImageButton seekButton = findViewById(R.id.imageButtonSeekVar);
        bindVariableButton(seekButton, seekInput);
        seekButton.setOnClickListener(this);
        
        // Set up device find button
        ImageButton findDeviceButton = findViewById(R.id.imageButtonFindDevice);
        findDeviceButton.setOnClickListener(this);
        
        // Spinner order differs from the codes (play 0, pause 2, seek 3, volume 5, stop 1, toggle
        // 4), so stored values are mapped back with findPosition rather than used as indexes. For
        // example, code 5 sits at position 3.
        CastEventOption[] mediaControls = new CastEventOption[]{
                new CastEventOption(getString(R.string.play), 0),
                new CastEventOption(getString(R.string.pause), 2),
                new CastEventOption(getString(R.string.seek), 3),
                new CastEventOption(getString(R.string.set_volume), 5),
                new CastEventOption(getString(R.string.stop), 1),
                new CastEventOption(getString(R.string.toggle_play), 4)
        };
        ArrayAdapter<CastEventOption> mediaControlsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, mediaControls);
        mediaControlsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        actionSpinner.setAdapter(mediaControlsAdapter);
        actionSpinner.setOnItemSelectedListener(this);
        
        // Restores only on a fresh start. The volume and seek rows then follow the restored
        // selection through onItemSelected.
        if (savedInstanceState == null && isBundleValid(extras)) {
            actionSpinner.setSelection(CastEventOption.findPosition(mediaControlsAdapter,
                    extras.getInt("com.zenrotro.casttask.services.extra.MEDIA_SUB_ACTION")));
            deviceInput.setText(extras.getString("com.zenrotro.casttask.services.extra.DEVICE"));
            volumeInput.setText(extras.getString("com.zenrotro.casttask.services.extra.VOLUME"));
            seekInput.setText(extras.getString("com.zenrotro.casttask.services.extra.SEEK_TIME"));
        }
    }
    
    @Override
    public boolean isInputValid() {
        // An empty device fails whatever the action.
        if (deviceInput.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
            return false;
        }
        switch (((CastEventOption) actionSpinner.getSelectedItem()).getValue()) {
            case 5:
                // A variable reference is % followed by at least two word characters, the first
                // and last of which are not underscores. It may end in a numeric index or a
                // parenthesized variable. "%vol" and "%vol(2)" pass, while "%v" and "%_vol" fail.
                try {
                    // A numeric volume must lie between 0 and 100 inclusive: "50" passes, while
                    // "101" and "-1" fail.
                    int value = Integer.parseInt(volumeInput.getText().toString());
                    if (value < 0 || value > 100) {
                        Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {
                    // Not a number: accept only a variable reference
                    if (!volumeInput.getText().toString().matches(
                            "%[\\w&&[^_]]\\w*[\\w&&[^_]](?:\\([0-9]+\\)|(?:\\(%[\\w&&[^_]]\\w*[\\w&&[^_]]\\))?)")) {
                        Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                break;
            case 3:
                // Seek must parse as an int or, as for volume, be a variable reference. Negative
                // numbers pass.
                try {
                    Integer.parseInt(seekInput.getText().toString());
                } catch (Exception e) {
                    if (!seekInput.getText().toString().matches(
                            "%[\\w&&[^_]]\\w*[\\w&&[^_]](?:\\([0-9]+\\)|(?:\\(%[\\w&&[^_]]\\w*[\\w&&[^_]]\\))?)")) {
                        Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
        }
        // Actions other than 5 and 3 need only the device.
        return true;
    }
    
    public FireMediaControl() {
        super(MediaControlHandler.class);
    }
    
    @Override
    public void onDeviceSelected(String device) {
        deviceInput.setText(device);
    }
    
    @Override
    protected int getTimeout() {
        return 30000;
    }
}
