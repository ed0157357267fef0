// Stands for EasyFlow's flow: starts at its initial state, saves and restores the current state by name.
package com.apipas.easyflow.android;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class a_2
{
    private final e_2 initial;
    private final String name;
    private final FlowContext ctx = new FlowContext();
    private final Map<String, e_2> states = new HashMap<>();

    a_2(e_2 initial, String name)
    {
        this.initial = initial;
        this.name = name;
        collect(initial);
    }

    private void collect(e_2 s)
    {
        if(states.put(s.name, s) == null)
            for(e_2 t : s.next.values())
                collect(t);
    }

    public FlowContext i()
    {
        return ctx;
    }

    /** Starts from the initial state unless a restored, unfinished state is current. */
    public void p()
    {
        if(ctx.state == null || ctx.state.end)
            ctx.enter(initial);
    }

    /** Saves the current state's name; nothing when the flow has not started. */
    public void l(Bundle out)
    {
        if(ctx.state != null)
            out.putString(name, ctx.state.name);
    }

    /** Makes the saved state current without running its handler. */
    public void k(Bundle saved)
    {
        String state = saved.getString(name);

        if(state != null)
            ctx.state = states.get(state);
    }
}
