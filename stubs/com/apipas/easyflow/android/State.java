// Stands for EasyFlow's state: a named step that runs its handler when the flow enters it.
package com.apipas.easyflow.android;

import java.util.HashMap;
import java.util.Map;

public class State
{
    public interface Handler
    {
        void call(State state, FlowContext ctx);
    }

    final String name;
    final Map<Event, State> next = new HashMap<>();
    boolean end;
    Handler handler;

    State(String name)
    {
        this.name = name;
    }

    public State whenEnter(Handler onEnter)
    {
        handler = onEnter;

        return this;
    }
}
