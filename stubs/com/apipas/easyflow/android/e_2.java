// Stands for EasyFlow's state: a named step that runs its handler when the flow enters it.
package com.apipas.easyflow.android;

import java.util.HashMap;
import java.util.Map;

public class e_2
{
    public interface Handler
    {
        void call(e_2 state, FlowContext ctx);
    }

    final String name;
    final Map<b_2, e_2> next = new HashMap<>();
    boolean end;
    Handler handler;

    e_2(String name)
    {
        this.name = name;
    }

    public e_2 i(Handler onEnter)
    {
        handler = onEnter;

        return this;
    }
}
