// Stands for EasyFlow's flow: starts at its initial state, saves and restores the current state by name.
package com.apipas.easyflow.android;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class EasyFlow
{
    private final State initial;
    private final String name;
    private final FlowContext ctx = new FlowContext();
    private final Map<String, State> states = new HashMap<>();

    EasyFlow(State initial, String name)
    {
        this.initial = initial;
        this.name = name;
        collect(initial);
    }

    private void collect(State s)
    {
        if(states.put(s.name, s) == null)
            for(State t : s.next.values())
                collect(t);
    }

    public FlowContext getContext()
    {
        return ctx;
    }

    /** Starts from the initial state unless a restored, unfinished state is current. */
    public void start()
    {
        if(ctx.state == null || ctx.state.end)
            ctx.enter(initial);
    }

    /** Saves the current state's name; nothing when the flow has not started. */
    public void saveState(Bundle out)
    {
        if(ctx.state != null)
            out.putString(name, ctx.state.name);
    }

    /** Makes the saved state current without running its handler. */
    public void restoreState(Bundle saved)
    {
        String state = saved.getString(name);

        if(state != null)
            ctx.state = states.get(state);
    }
}
