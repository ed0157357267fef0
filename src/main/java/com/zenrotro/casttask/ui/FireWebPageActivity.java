/*
 * Edits an action that loads a URL on a cast device, with an optional iframe mode that has zoom
 * and vertical scroll settings. The iframe switch is the single control: through onCheckedChanged
 * it enables the zoom and scroll rows, and the same switch decides whether buildExtras passes zoom
 * and scroll to WebPageHandler.createWebPageBundle, whether getExtraKeys lists them and whether
 * isInputValid checks them. setUpViews binds the views, attaches the switch listener, fills the
 * fields from the arguments on first creation and then syncs the rows with the switch.
 */
package com.zenrotro.casttask.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.zenrotro.casttask.R;

import java.util.ArrayList;
import java.util.List;

import base.FireBaseActivity;
import app.finder.CastPickerFragment;
import app.cast.message.WebPageHandler;

/**
 * Edits the action that loads an URL on a cast device
 */

public class FireWebPageActivity extends FireBaseActivity implements View.OnClickListener, CastPickerFragment.DeviceSelectedListener, CompoundButton.OnCheckedChangeListener
{
    private EditText deviceInput;
    private EditText urlInput;
    /**
     * When unchecked, zoom and vScroll are sent as null and are left out of the extra keys and of
     * validation.
     */
    private Switch iframeSwitch;
    private EditText zoomInput;
    /**
     * Container of the zoom and scroll rows, and it is enabled or disabled together with them.
     */
    private LinearLayout wrapLayout;
    private EditText vScrollInput;

    public FireWebPageActivity()
    {
        // WebPageHandler.class goes to the base class, and the same handler's createWebPageBundle
        // builds the extras.
        super(WebPageHandler.class);
    }

    @Override
    protected int getTimeout()
    {
        return 30000;
    }

    @Override
    protected String getBlurb()
    {
        // Reads urlInput, so it must run after setUpViews has assigned the field.
        return getString(R.string.blurb_load, urlInput.getText().toString());
    }

    @Override
    protected Bundle buildExtras()
    {
        // For example, with the switch off and "150" typed, zoom becomes null, so the value stays
        // in the field but is not sent.
        String zoom = zoomInput.getText().toString();
        zoom = (iframeSwitch.isChecked() ? zoom : null);

        String vScroll = vScrollInput.getText().toString();
        vScroll = (iframeSwitch.isChecked() ? vScroll : null);

        return WebPageHandler.createWebPageBundle(deviceInput.getText().toString(),
                urlInput.getText().toString(),
                iframeSwitch.isChecked(),
                zoom, vScroll);
    }

    @Override
    protected List<String> getExtraKeys()
    {
        ArrayList<String> extra = new ArrayList<>();

        // DEVICE and LOAD_URL are always listed. No USE_IFRAME key is added, although setUpViews
        // reads one.
        extra.add("com.zenrotro.casttask.services.extra.DEVICE");
        extra.add("com.zenrotro.casttask.services.extra.LOAD_URL");

        // ZOOM and VERT_SCROLL are listed only when the switch is on and the field is non-empty,
        // the same condition under which isInputValid checks them.
        if(iframeSwitch.isChecked() && !zoomInput.getText().toString().isEmpty())
            extra.add("com.zenrotro.casttask.services.extra.ZOOM");

        if(iframeSwitch.isChecked() && !vScrollInput.getText().toString().isEmpty())
            extra.add("com.zenrotro.casttask.services.extra.VERT_SCROLL");

        return extra;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.imageButtonFindDevice)
        {
            // The fragment is added by tag with no container. onDeviceSelected writes the chosen
            // name into deviceInput.
            CastPickerFragment castPicker = new CastPickerFragment();
            getFragmentManager()
                    .beginTransaction()
                    .add(castPicker, CastPickerFragment.TAG)
                    .commit();
        }
        else
        {
            // Every other click, including the four variable buttons, goes to
            // handleVariableClick with the view id.
            handleVariableClick(view.getId());
        }
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle arguments)
    {
        // The layout must be set before the lookups below, or they return null.
        setContentView(R.layout.fire_web_page_activity);

        deviceInput = findViewById(R.id.editTextDevice);
        urlInput = findViewById(R.id.editTextUrl);
        iframeSwitch = findViewById(R.id.switchIFrame);
        zoomInput = findViewById(R.id.editTextZoom);
        wrapLayout = findViewById(R.id.wrapLayout);
        vScrollInput = findViewById(R.id.editTextVScroll);

        // Each of the four variable buttons gets this activity as click listener and is paired
        // with its input by bindVariableButton.
        ImageButton btnDeviceVar = findViewById(R.id.imageButtonDeviceVar);
        btnDeviceVar.setOnClickListener(this);
        bindVariableButton(btnDeviceVar, deviceInput);

        ImageButton btnUrlVar = findViewById(R.id.imageButtonUrlVar);
        btnUrlVar.setOnClickListener(this);
        bindVariableButton(btnUrlVar, urlInput);

        ImageButton btnZoomVar = findViewById(R.id.imageButtonZoomVar);
        btnZoomVar.setOnClickListener(this);
        bindVariableButton(btnZoomVar, zoomInput);

        ImageButton btnVScrollVar = findViewById(R.id.imageButtonVScrollVar);
        btnVScrollVar.setOnClickListener(this);
        bindVariableButton(btnVScrollVar, vScrollInput);

        findViewById(R.id.imageButtonFindDevice).setOnClickListener(this);
        // Registered before the arguments are applied, so restoring a checked switch also enables
        // wrapLayout. setChecked with an unchanged value fires no callback, so the rows are set to
        // the switch once the fields are filled.
        iframeSwitch.setOnCheckedChangeListener(this);

        // Arguments are applied only on first creation, so that restored view state is not
        // overwritten.
        if(savedInstanceState == null)
        {
            if(isBundleValid(arguments))
            {
                deviceInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.DEVICE"));
                urlInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.LOAD_URL"));
                // Checking the switch here fires onCheckedChanged because the listener is already
                // attached, and this happens before zoom and scroll are filled.
                iframeSwitch.setChecked(arguments.getBoolean("com.zenrotro.casttask.services.extra.USE_IFRAME"));
                zoomInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.ZOOM"));
                vScrollInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.VERT_SCROLL"));
            }
        }
        onCheckedChanged(iframeSwitch, iframeSwitch.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled)
    {
        // The container and each of the four child views are set separately, because setEnabled on
        // a layout does not reach its children.
        wrapLayout.setEnabled(enabled);
        for(int id : new int[]{R.id.editTextZoom, R.id.imageButtonZoomVar, R.id.editTextVScroll, R.id.imageButtonVScrollVar})
            findViewById(id).setEnabled(enabled);
    }

    @Override
    public void onDeviceSelected(String deviceName)
    {
        deviceInput.setText(deviceName);
    }

    @Override
    public boolean isInputValid()
    {
        // Device and URL are required in both modes.
        if(deviceInput.getText().toString().isEmpty() || urlInput.getText().toString().isEmpty())
        {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

            return false;
        }

        // Zoom must be a positive integer or a variable reference. For example, "120" passes, "0"
        // and "-5" fail, and "%zoom" fails to parse but matches the pattern in the catch.
        if(!zoomInput.getText().toString().isEmpty() && iframeSwitch.isChecked())
        {
            try
            {
                Integer zoom = Integer.parseInt(zoomInput.getText().toString());

                // This branch is reached only when the text parsed as an integer.
                if (zoom <= 0)
                {
                    Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

                    return false;
                }
            }
            catch (Exception e)
            {
                // not a number: only a variable reference is accepted
                if (!zoomInput.getText().toString().matches("%[\\w&&[^_]]\\w*[\\w&&[^_]](?:\\([0-9]+\\)|(?:\\(%[\\w&&[^_]]\\w*[\\w&&[^_]]\\))?)"))
                {
                    Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

                    return false;
                }
            }
        }

        // Vertical scroll has the same check except that zero is allowed: "0" passes and "-1"
        // fails.
        if(!vScrollInput.getText().toString().isEmpty() && iframeSwitch.isChecked())
        {
            try
            {
                Integer zoom = Integer.parseInt(vScrollInput.getText().toString());

                if (zoom < 0)
                {
                    Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

                    return false;
                }
            }
            catch (Exception e)
            {
                // This is the same variable pattern as the zoom check, so %top and %top(3) pass
                // and %t fails.
                if (!vScrollInput.getText().toString().matches("%[\\w&&[^_]]\\w*[\\w&&[^_]](?:\\([0-9]+\\)|(?:\\(%[\\w&&[^_]]\\w*[\\w&&[^_]]\\))?)"))
                {
                    Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

                    return false;
                }
            }
        }

        return true;
    }
}
