/*
 * Configures a cast query action whose only input is an optional device name. The name can be
 * typed, filled from a variable, or picked from found devices via CastPickerFragment.
 * getCommandHelp lists the %ct variables shown as help, each with its title. buildExtras passes
 * the device text to QueryHandler even when it is empty.
 */
package com.zenrotro.casttask.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenrotro.casttask.R;

import java.util.ArrayList;
import java.util.List;

import app.cast.message.QueryHandler;

import base.FireBaseActivity;

import app.finder.CastPickerFragment;

/**
 * Settings activity for {@link QueryHandler}.
 */
public class FireQueryActivity extends FireBaseActivity implements
        View.OnClickListener,
        CastPickerFragment.DeviceSelectedListener {
    private EditText deviceInput;
    
    @Override
    protected List<String> getCommandHelp() {
        // Each entry is the variable name, a newline, its title and another newline, with a
        // description appended for %ctplayerstatus and %ctmute.
        List<String> commandHelp = new ArrayList<>();
        
        // Add command help
        commandHelp.add("%ctapp\n" + getString(R.string.ctapp_title) + "\n");
        commandHelp.add("%cttitle\n" + getString(R.string.cttitle_title) + "\n");
        commandHelp.add("%ctimage\n" + getString(R.string.ctimage_title) + "\n");
        commandHelp.add("%ctposition\n" + getString(R.string.ctposition_title) + "\n");
        commandHelp.add("%ctplayerstatus\n" + getString(R.string.ctplayerstatus_title) + "\n" +
                getString(R.string.ctplayerstatus_desc));
        commandHelp.add("%ctvolume\n" + getString(R.string.ctvolume_title) + "\n");
        commandHelp.add("%ctmute\n" + getString(R.string.ctmute_title) + "\n" +
                getString(R.string.ctmute_desc));
        
        return commandHelp;
    }
    
    @Override
    protected List<String> getExtraKeys() {
        // DEVICE is listed only when the field is non-empty, so a blank device adds no key.
        List<String> extras = new ArrayList<>();
        
        // Add optional keys
        if (!deviceInput.getText().toString().isEmpty()) {
            extras.add("com.zenrotro.casttask.services.extra.DEVICE");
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
                super.handleVariableClick(view.getId());
        }
    }
    
    @Override
    public boolean isInputValid() {
        // The device is optional, so any input is accepted.
        return true;
    }
    
    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle extras) {
        setContentView(R.layout.fire_query_activity);
        
        deviceInput = findViewById(R.id.editTextDevice);
        
        ImageButton deviceButton = findViewById(R.id.imageButtonDeviceVar);
        bindVariableButton(deviceButton, deviceInput);
        deviceButton.setOnClickListener(this);
        
        // Set up device find button
        ImageButton findDeviceButton = findViewById(R.id.imageButtonFindDevice);
        findDeviceButton.setOnClickListener(this);
        
        // The device field is restored from the stored bundle only on a fresh start.
        if (savedInstanceState == null && isBundleValid(extras)) {
            deviceInput.setText(extras.getString("com.zenrotro.casttask.services.extra.DEVICE"));
        }
    }
    
    public FireQueryActivity() {
        super(QueryHandler.class);
    }
    
    @Override
    public void onDeviceSelected(String device) {
        deviceInput.setText(device);
    }

    @Override
    protected String getBlurb() {
        return getString(R.string.blurb_query);
    }

    @Override
    protected Bundle buildExtras() {
        return QueryHandler.createQueryBundle(deviceInput.getText().toString());
    }

    @Override
    protected int getTimeout() {
        // Twice the value returned by the load and media-control screens.
        return 60000;
    }
}
