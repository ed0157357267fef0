/*
 * Builds the app's settings screen from the settings XML and routes preference clicks. Link-style
 * entries open share, email, store, browser, other-app or device-list screens through
 * onPreferenceClick. The two grant entries send their clicks to the host activity, which must
 * implement Preference.OnPreferenceClickListener; they are wired in onCreate, rewired on attach
 * and cleared on detach. While resumed, the fragment listens for changes to the "show_share" and
 * "show_view" switches and enables or disables the matching share activity through
 * FireReceiver.setActivityEnabled.
 */
package com.zenrotro.casttask.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.receivers.FireReceiver;
import com.zenrotro.casttask.ui.targets.DeviceListActivity;

/**
 * Serves as click listener for its own link entries and as change listener for the two switch
 * keys; the grant entries are handled by the host activity instead.
 */
public class SettingsFragment extends PreferenceFragment
        implements android.preference.Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as fields so attach and detach can rewire or clear their click listener; each stays
     * null when the settings XML has no such key.
     */
    private Preference grantSdcardPreference;
    private Preference grantPrimaryPreference;

    public SettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // For a new instance onAttach runs before onCreate, so these fields are still null here
        // and onCreate does the wiring; the branches only act when this instance already ran
        // onCreate and is attached again.
        super.onAttach(context);
        if (grantSdcardPreference != null)
            grantSdcardPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) context);
        if (grantPrimaryPreference != null)
            grantPrimaryPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Each of these six keys must exist in the XML, because findPreference returns null for a
        // missing key and the following setter call would throw.
        Preference preference = findPreference("share");
        preference.setOnPreferenceClickListener(this);
        preference = findPreference("contact");
        preference.setOnPreferenceClickListener(this);
        preference = findPreference("other_apps");
        preference.setOnPreferenceClickListener(this);
        preference = findPreference("tasker");
        preference.setOnPreferenceClickListener(this);
        preference = findPreference("privacy");
        preference.setOnPreferenceClickListener(this);
        preference = findPreference("cast_devices");
        preference.setOnPreferenceClickListener(this);
        // The grant keys are optional, but if present the host activity must implement the click
        // listener or the cast throws ClassCastException.
        grantPrimaryPreference = findPreference("grant_primary");
        if (grantPrimaryPreference != null) {
            grantPrimaryPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) getActivity());
        }
        grantSdcardPreference = findPreference("grant_sdcard");
        if (grantSdcardPreference != null) {
            grantSdcardPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) getActivity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Same wiring as the Context overload, so whichever overload the platform calls, the grant
        // entries point at the current host.
        super.onAttach(activity);
        if (grantSdcardPreference != null)
            grantSdcardPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) activity);
        if (grantPrimaryPreference != null)
            grantPrimaryPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listeners stops these preferences from holding a reference to the activity
        // being detached.
        if (grantPrimaryPreference != null) {
            grantPrimaryPreference.setOnPreferenceClickListener(null);
        }
        if (grantSdcardPreference != null) {
            grantSdcardPreference.setOnPreferenceClickListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so change callbacks only arrive while the
        // fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled; "share", "contact" and "other_apps" return
        // true, while "privacy", "tasker" and "cast_devices" all end up returning false.
        String key = preference.getKey();
        switch (key) {
            case "share": {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String title = getActivity().getResources().getString(R.string.share_pref_title);

                intent.putExtra(Intent.EXTRA_SUBJECT, title + " " +
                        getActivity().getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zenrotro.casttask");

                // NO_HISTORY keeps the launched activity out of the history stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                );

                // If no app can take the chooser intent, a short toast is shown instead of letting
                // the exception propagate.
                try {
                    startActivity(Intent.createChooser(intent, title));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case "contact": {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email
                // addresses.
                Intent i = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "support@apps.example", null));
                i.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.app_name));
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                );
                try {
                    startActivity(Intent.createChooser(i, getActivity().getResources().getString(R.string.send_with)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case "other_apps": {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Example Developer"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Here the resolver list is checked before launching, rather than catching a
                // failed start as the other cases do.
                if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0)
                    startActivity(intent);
                else
                    Toast.makeText(getActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
                return true;
            }
            case "privacy": {
                // Any failure to open the page is swallowed without a toast, unlike the other
                // entries.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
                try {
                    startActivity(browserIntent);
                } catch (Exception e) {
                    // ignore when the link can't be opened
                }
                return false;
            }
            case "tasker": {
                PackageManager manager = getActivity().getPackageManager();
                try {
                    //If you have tasker already installed in the device
                    Intent intent = manager.getLaunchIntentForPackage("net.dinglisch.android.taskerm");
                    // The second package name is tried only when the first has no launch intent;
                    // if neither resolves, intent stays null, addFlags throws, and the catch below
                    // shows the toast.
                    if (intent == null) {
                        intent = manager.getLaunchIntentForPackage("net.dinglisch.android.tasker");
                    }
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            case "cast_devices": {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
                break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each switch is synced from the stored value with default true, the same default
        // onSharedPreferenceChanged uses, so an unset key counts as on.
        SwitchPreference pref = (SwitchPreference) findPreference("show_share");
        pref.setChecked(sharedPreferences.getBoolean(pref.getKey(), true));

        pref = (SwitchPreference) findPreference("show_view");
        pref.setChecked(sharedPreferences.getBoolean(pref.getKey(), true));

        // Registered only after the sync above, so those setChecked calls cannot trigger
        // onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "show_view": {
                // The "show_view" switch controls ShareWebPageActivity and "show_share" controls
                // ShareMediaActivity; for example, turning "show_share" off calls
                // setActivityEnabled with false and ".ui.ShareMediaActivity".
                boolean preference = sharedPreferences.getBoolean(key, true);
                FireReceiver.setActivityEnabled(getActivity(), preference, ".ui.ShareWebPageActivity");
                break;
            }
            case "show_share": {
                boolean preference = sharedPreferences.getBoolean(key, true);
                FireReceiver.setActivityEnabled(getActivity(), preference, ".ui.ShareMediaActivity");
                break;
            }
        }

    }
}
