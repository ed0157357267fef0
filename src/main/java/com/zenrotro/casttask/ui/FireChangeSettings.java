/*
 * Edits one mode setting and one boolean for FireSettingsHandler: the spinner holds mode 1 (share)
 * or 2 (view), the switch holds the flag, and the switch label follows the selected mode.
 * setUpViews builds both controls and, on a fresh start with a valid stored bundle, restores them.
 * getBlurb and buildExtras read the current spinner value and switch state back out.
 */
package com.zenrotro.casttask.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import com.zenrotro.casttask.R;

import app.cast.message.FireSettingsHandler;

import base.FireBaseActivity;
import base.CastEventOption;

/**
 * Settings activity for {@link FireSettingsHandler}.
 */
public class FireChangeSettings extends FireBaseActivity implements AdapterView.OnItemSelectedListener {
    private Switch boolSwitch;
    private Spinner modeSpinner;

    /**
     * Relabels the switch to match the selected mode; a value other than 1 or 2 leaves the label
     * as it was.
     */
    private void updateSwitchText() {
        switch (((CastEventOption) modeSpinner.getSelectedItem()).getValue()) {
            case 1:
                boolSwitch.setText(R.string.show_share_activity);
                break;
            case 2:
                boolSwitch.setText(R.string.show_view_activity);
                break;
        }
    }
    
    @Override
    protected String getBlurb() {
        // Any mode other than 2, not only 1, gets the share wording, and the switch state is
        // inserted as "true" or "false".
        if (((CastEventOption) modeSpinner.getSelectedItem()).getValue() != 2) {
            return getString(R.string.blurb_show_share_activity, Boolean.toString(boolSwitch.isChecked()));
        } else {
            return getString(R.string.blurb_show_view_activity, Boolean.toString(boolSwitch.isChecked()));
        }
    }
    
    @Override
    protected Bundle buildExtras() {
        return FireSettingsHandler.createFireSettingsBundle(((CastEventOption) modeSpinner.getSelectedItem()).getValue(),
                boolSwitch.isChecked());
    }
    
    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle extras) {
        setContentView(R.layout.fire_change_settings);
        
        boolSwitch = findViewById(R.id.switchSetting);
        
        CastEventOption[] settings = new CastEventOption[]{
            new CastEventOption(getString(R.string.show_share_activity), 1),
            new CastEventOption(getString(R.string.show_view_activity), 2)
        };
        ArrayAdapter<CastEventOption> settingsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, settings);
        settingsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        modeSpinner = findViewById(R.id.spinnerSetting);
        modeSpinner.setAdapter(settingsAdapter);
        modeSpinner.setOnItemSelectedListener(this);
        
        // Restores only on a fresh start, so a recreated activity keeps what the user had.
        // findPosition maps the stored value (1 or 2) back to its spinner index. The label is
        // refreshed here directly rather than left to the selection listener.
        if (savedInstanceState == null && isBundleValid(extras)) {
            modeSpinner.setSelection(CastEventOption.findPosition(settingsAdapter,
                    extras.getInt("com.zenrotro.casttask.extra.SETTING")));
            updateSwitchText();
            boolSwitch.setChecked(extras.getBoolean("com.zenrotro.casttask.extra.BOOLEAN"));
        }
    }
    
    @Override
    public boolean isInputValid() {
        // The spinner always has one of its two options selected and the switch is always on or
        // off, so there is nothing to reject.
        return true;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        updateSwitchText();
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    
    }
    
    public FireChangeSettings() {
        super(FireSettingsHandler.class);
    }
}
