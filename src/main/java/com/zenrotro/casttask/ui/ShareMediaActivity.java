/*
 * Accepts VIEW and SEND intents for media or text and forwards them to a chosen cast target
 * through HelperService. The target comes from a target extra, from a direct-share shortcut id
 * copied into that extra, or else from a CastPickerFragment that calls back onDeviceSelected.
 * Media URIs are sent as a load request with a display name; plain shared text is sent as a speak
 * request. The activity finishes after dispatching.
 */
package com.zenrotro.casttask.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrotro.casttask.services.HelperService;

import app.cast.message.LoadMessageHandler;
import app.cast.message.SpeakHandler;

import androidx.documentfile.provider.DocumentFile;

import app.finder.CastPickerFragment;

public class ShareMediaActivity extends Activity implements CastPickerFragment.DeviceSelectedListener {
    private String getDisplayName(Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, uri);
        if (documentFile == null)
            return uri.getLastPathSegment();
        String filename = documentFile.getName();
        if (TextUtils.isEmpty(filename))
            return uri.getLastPathSegment();
        return filename;
    }

    @Override
    public void onDeviceSelected(final String target) {
        // A null target means no device was chosen, so the activity closes without starting the
        // service.
        if (target == null) {
            finish();
            return;
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Intent intent = HelperService.newLoadIntent(this,
                        LoadMessageHandler.createLoadBundle(target, uri.toString(), getIntent().getType(), getDisplayName(uri), null), null);
                intent.setData(uri);
                // Setting the URI as data with the read-grant flag extends this activity's access
                // to the URI to the service.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startService(intent);
            }
        } else if (Intent.ACTION_SEND.equals(getIntent().getAction())) {

            // Plain text is spoken rather than loaded; the text extra may be absent, in which case
            // null is passed on.
            if ("text/plain".equals(getIntent().getType())) {
                Intent intent = HelperService.newSpeakIntent(this,
                        SpeakHandler.createSpeakBundle(target, getIntent().getStringExtra(Intent.EXTRA_TEXT), null, false), null);
                startService(intent);
            } else {
                // Any other type is read from the stream extra; with no stream, nothing is sent
                // but the activity still finishes.
                Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    Intent intent = HelperService.newLoadIntent(this,
                            LoadMessageHandler.createLoadBundle(target, uri.toString(), getIntent().getType(), getDisplayName(uri), null), null);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startService(intent);
                }
            }
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Intent.ACTION_VIEW.equals(getIntent().getAction()) && !Intent.ACTION_SEND.equals(getIntent().getAction())) {
            finish();
            return;
        }

        // A direct share names the device shortcut picked, whose id is the device id.
        if (getIntent().hasExtra(Intent.EXTRA_SHORTCUT_ID))
            getIntent().putExtra("com.zenrotro.casttask.extra.TARGET", getIntent().getStringExtra(Intent.EXTRA_SHORTCUT_ID));
        // With a target already known, the picker is skipped and the request is dispatched
        // straight away.
        if (getIntent().hasExtra("com.zenrotro.casttask.extra.TARGET")) {
            String target = getIntent().getStringExtra("com.zenrotro.casttask.extra.TARGET");
            onDeviceSelected(target);
            return;
        }

        // The picker is added without a container view and put on the back stack, and reports its
        // choice back through onDeviceSelected.
        CastPickerFragment cpf = new CastPickerFragment();
        getFragmentManager().beginTransaction().add(cpf, CastPickerFragment.TAG).addToBackStack(CastPickerFragment.TAG).commit();
    }

    @Override
    protected void onPause() {
        // Zero animations make the activity open and close without a visible transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
