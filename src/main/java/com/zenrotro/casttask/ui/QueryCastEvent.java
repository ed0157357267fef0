/*
 * Builds the bundle for a cast event query. The user picks one event type from a spinner, and the
 * selected option's numeric value goes to CastEventHandler.createCastEventBundle. setUpViews fills
 * the spinner with fixed label and value pairs and, on first creation, preselects the option that
 * matches the EVENT argument. getBlurb and buildExtras both read the current selection, so they
 * need setUpViews to have run. getCommandHelp returns text entries for the %ct names.
 */
package com.zenrotro.casttask.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenrotro.casttask.R;

import java.util.ArrayList;
import java.util.List;

import base.CastEventOption;
import base.FireBaseActivity;
import app.cast.message.CastEventHandler;

/**
 * Creates the cast event bundle to query cast events
 */

public class QueryCastEvent extends FireBaseActivity
{
    private Spinner eventSpinner;

    public QueryCastEvent()
    {
        super(CastEventHandler.class);
    }

    @Override
    public boolean isInputValid()
    {
        // Every spinner choice is a valid query, so nothing is checked.
        return true;
    }

    @Override
    protected String getBlurb()
    {
        // Assumes every adapter item is a CastEventOption, as built in setUpViews.
        return getString(R.string.blurb_cast_event, ((CastEventOption)eventSpinner.getSelectedItem()).getLabel());
    }

    @Override
    protected Bundle buildExtras()
    {
        CastEventOption option = (CastEventOption) eventSpinner.getSelectedItem();

        return CastEventHandler.createCastEventBundle(option.getValue());
    }

    @Override
    protected List<String> getCommandHelp()
    {
        ArrayList<String> extras = new ArrayList<>();

        // Each entry is the name, a newline, the title, a newline, then a description or nothing.
        // For example, the %ctvolume entry ends with an empty description.
        extras.add("%ctevent\n" + getString(R.string.ctevent_title) + "\n");
        extras.add("%ctplayerstatus\n" + getString(R.string.ctplayerstatus_title) + "\n" + getString(R.string.ctplayerstatus_desc));
        extras.add("%ctvolume\n" + getString(R.string.ctvolume_title) + "\n");
        extras.add("%ctmute\n" + getString(R.string.ctmute_title) + "\n" + getString(R.string.ctmute_desc));
        extras.add("%cttitle\n" + getString(R.string.cttitle_title) + "\n");
        extras.add("%ctimage\n" + getString(R.string.ctimage_title) + "\n");
        extras.add("%ctposition\n" + getString(R.string.ctposition_title) + "\n");

        return extras;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState, Bundle arguments)
    {
        setContentView(R.layout.query_cast_event_activity);

        eventSpinner = findViewById(R.id.spinnerEvent);

        // Positions and values differ. The playing entry sits at position 5 with value 4, so the
        // selection is restored by value and not by index.
        CastEventOption [] events = {
            new CastEventOption(getString(R.string.all_events), 0),
            new CastEventOption(getString(R.string.event_player_any), 9),
            new CastEventOption(getString(R.string.event_player_buffering), 1),
            new CastEventOption(getString(R.string.event_player_idle), 2),
            new CastEventOption(getString(R.string.event_player_pause), 5),
            new CastEventOption(getString(R.string.event_player_playing), 4),
            new CastEventOption(getString(R.string.event_player_unknown), 3),
            new CastEventOption(getString(R.string.event_app_connected), 6),
            new CastEventOption(getString(R.string.event_app_disconnected), 7),
            new CastEventOption(getString(R.string.event_volume_changed), 8)
        };

        ArrayAdapter<CastEventOption> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, events);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        eventSpinner.setAdapter(adapter);

        // On recreation the spinner keeps the selection that the framework restores.
        if(savedInstanceState == null)
        {
            if (isBundleValid(arguments))
            {
                // getInt yields 0 when the key is missing, which is the value of the all-events
                // entry.
                int event = arguments.getInt("com.zenrotro.casttask.extra.EVENT");

                // findPosition receives the adapter and the stored value. For value 4, the
                // matching entry is at position 5.
                eventSpinner.setSelection(CastEventOption.findPosition(adapter, event));
            }
        }
    }
}
