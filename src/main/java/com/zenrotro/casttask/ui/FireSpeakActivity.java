/*
 * Edits a speak action through a form with device, text and language fields and a local switch. On
 * first creation the form is filled from the argument bundle, and buildExtras packs it back
 * through SpeakHandler.createSpeakBundle. The picker buttons open a cast device picker fragment
 * and a language dialog, and the help button opens a dialog with an SSML example and a neutral
 * button that opens a browser. The other buttons go to handleVariableClick. setUpViews binds the
 * views, and getBlurb, buildExtras, getExtraKeys and isInputValid all read those fields, so they
 * depend on it having run first.
 */
package com.zenrotro.casttask.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import com.zenrotro.casttask.R;

import java.util.ArrayList;
import java.util.List;

import base.FireBaseActivity;
import app.finder.CastPickerFragment;
import lang.LanguageFinderDialog;
import app.cast.message.SpeakHandler;
import helpers.TtsLangChecker;

public class FireSpeakActivity extends FireBaseActivity implements View.OnClickListener, CastPickerFragment.DeviceSelectedListener, LanguageFinderDialog.LanguageListener
{
    // inputs
    private EditText deviceInput;
    private EditText textInput;
    private EditText langInput;
    /**
     * Its checked state goes into createSpeakBundle and is restored from the LOCAL argument.
     */
    private Switch localSwitch;

    /**
     * Kept so that a second help click first dismisses a dialog that is still showing before it
     * builds a new one.
     */
    private AlertDialog helpDialog;

    public FireSpeakActivity()
    {
        // SpeakHandler.class is handed to the base class, and the same handler's createSpeakBundle
        // builds this activity's extras.
        super(SpeakHandler.class);
    }

    @Override
    protected int getTimeout()
    {
        return 30000;
    }

    @Override
    protected String getBlurb()
    {
        // Reads textInput, so it must run after setUpViews has assigned the field.
        return getString(R.string.blurb_speak, textInput.getText().toString());
    }

    @Override
    protected Bundle buildExtras()
    {
        return SpeakHandler.createSpeakBundle(deviceInput.getText().toString(),
                textInput.getText().toString(),
                langInput.getText().toString(),
                localSwitch.isChecked());
    }

    @Override
    protected List<String> getExtraKeys()
    {
        // DEVICE and VOICE are always listed, and TTS_LANG is listed only when langInput is
        // non-empty. No LOCAL key is added here.
        ArrayList<String> extra = new ArrayList<>();

        extra.add("com.zenrotro.casttask.services.extra.DEVICE");
        extra.add("com.zenrotro.casttask.services.extra.VOICE");

        if(!langInput.getText().toString().isEmpty())
            extra.add("com.zenrotro.casttask.services.extra.TTS_LANG");

        return extra;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imageButtonFindDevice:

                // The fragment is added by tag with no container view. onDeviceSelected, from
                // DeviceSelectedListener, writes a device name into deviceInput.
                CastPickerFragment castPicker = new CastPickerFragment();
                getFragmentManager()
                        .beginTransaction()
                        .add(castPicker, CastPickerFragment.TAG)
                        .commit();

                break;

            case R.id.imageButtonFindLang:

                // setLanguage, from LanguageListener, writes a language into langInput.
                new LanguageFinderDialog().showPicker(getFragmentManager(), LanguageFinderDialog.TAG);

                break;
            case R.id.imageButtonHelp:

                if(helpDialog != null && helpDialog.isShowing())
                    helpDialog.dismiss();

                // The positive button has no listener, so it only closes the dialog. The neutral
                // button opens the SSML reference.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.info)
                        .setMessage(R.string.ssml_example)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNeutralButton(R.string.more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse("https://developers.google.com/actions/reference/ssml"));

                                // If no activity can handle the view intent, startActivity throws,
                                // and the catch leaves the closed dialog as the only effect.
                                try
                                {
                                    startActivity(browserIntent);
                                }
                                catch (Exception e)
                                {
                                    // ignored
                                }
                            }
                        });

                // The field keeps the new dialog so the dismiss check above can find it on the
                // next click.
                helpDialog = builder.create();
                helpDialog.show();

                break;

            default:
                // The three variable buttons wired in setUpViews have no case here and reach
                // handleVariableClick with their view id.
                handleVariableClick(view.getId());
                break;
        }
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle arguments)
    {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.fire_speak_activity);

        deviceInput = findViewById(R.id.editTextDevice);
        textInput = findViewById(R.id.editTextText);

        langInput = findViewById(R.id.editTextLang);
        localSwitch = findViewById(R.id.switchLocal);

        // Each variable button is paired with its input by bindVariableButton and also gets this
        // activity as click listener, whose default case forwards the click to
        // handleVariableClick.
        ImageButton btnDeviceVar = findViewById(R.id.imageButtonDeviceVar);
        bindVariableButton(btnDeviceVar, deviceInput);
        btnDeviceVar.setOnClickListener(this);

        ImageButton btnLangVar = findViewById(R.id.imageButtonLangVar);
        bindVariableButton(btnLangVar, langInput);
        btnLangVar.setOnClickListener(this);

        ImageButton btnTextVar = findViewById(R.id.imageButtonTextVar);
        bindVariableButton(btnTextVar, textInput);
        btnTextVar.setOnClickListener(this);

        findViewById(R.id.imageButtonFindDevice).setOnClickListener(this);
        findViewById(R.id.imageButtonFindLang).setOnClickListener(this);
        findViewById(R.id.imageButtonHelp).setOnClickListener(this);

        // Arguments are applied only on first creation, so that on recreation they do not
        // overwrite the view state the framework restores.
        if(savedInstanceState == null)
        {
            if(isBundleValid(arguments))
            {
                // A missing key gives null text, which shows as empty, or false for the switch.
                deviceInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.DEVICE"));
                textInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.VOICE"));
                langInput.setText(arguments.getString("com.zenrotro.casttask.services.extra.TTS_LANG"));
                localSwitch.setChecked(arguments.getBoolean("com.zenrotro.casttask.services.extra.LOCAL"));
            }
        }
    }

    @Override
    public void onDeviceSelected(String deviceName)
    {
        deviceInput.setText(deviceName);
    }

    @Override
    public boolean isInputValid()
    {
        // Device and text are required, and the language may stay empty.
        if(deviceInput.getText().toString().isEmpty() || textInput.getText().toString().isEmpty())
        {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

            return false;
        }

        // Accepted languages are empty, one that TtsLangChecker supports, or a variable such as
        // %lang, %lang(2) or %lang(%idx). The name after % needs at least two word characters and
        // may not start or end with an underscore, so %l and %lang_ both fail.
        String language = langInput.getText().toString();

        // the language may also be given as a variable reference
        if(!language.isEmpty() && !TtsLangChecker.isSupported(language) &&
                !language.matches("%[\\w&&[^_]]\\w*[\\w&&[^_]](?:\\([0-9]+\\)|(?:\\(%[\\w&&[^_]]\\w*[\\w&&[^_]]\\))?)"))
        {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    @Override
    public void setLanguage(String language)
    {
        // Callback target of the language dialog, and it overwrites whatever was typed.
        langInput.setText(language);
    }
}
