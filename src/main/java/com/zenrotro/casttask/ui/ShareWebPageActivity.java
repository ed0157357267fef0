/*
 * Sends a shared or viewed web address to a cast target picked through CastPickerFragment,
 * starting HelperService with a web-page request and then finishing. Only VIEW and SEND intents
 * are accepted.
 */
package com.zenrotro.casttask.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenrotro.casttask.services.HelperService;

import app.cast.message.WebPageHandler;

import app.finder.CastPickerFragment;

public class ShareWebPageActivity extends Activity implements CastPickerFragment.DeviceSelectedListener {
    @Override
    public void onDeviceSelected(String target) {
        if (target == null) {
            finish();
            return;
        }

        // A view carries the page as its data, a send as its text. Without either nothing is sent,
        // but the activity still finishes.
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // For SEND with text "example.org/page", the URI is Uri.parse of that text; for VIEW, or
        // SEND without text, the intent's data is used.
        Uri uri = Intent.ACTION_SEND.equals(getIntent().getAction()) && text != null ? Uri.parse(text) : getIntent().getData();
        if (uri != null) {
            Intent intent = HelperService.newWebPageIntent(this,
                    WebPageHandler.createWebPageBundle(target, uri.toString(), false, null, null), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startService(intent);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other action closes the activity at once without showing the picker.
        if (!Intent.ACTION_VIEW.equals(getIntent().getAction()) && !Intent.ACTION_SEND.equals(getIntent().getAction())) {
            finish();
            return;
        }

        CastPickerFragment cpf = new CastPickerFragment();
        getFragmentManager().beginTransaction().add(cpf, CastPickerFragment.TAG).addToBackStack(CastPickerFragment.TAG).commit();
    }

    @Override
    protected void onPause() {
        // Zero animations hide the transition when this activity closes.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
