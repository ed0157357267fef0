// Stands for EasyFlow's flow builder (com.apipas.easyflow.android): makes states, events and flows.
package com.apipas.easyflow.android;

public class c_2
{
    private final e_2 initial;
    private final String name;

    private c_2(e_2 initial, String name)
    {
        this.initial = initial;
        this.name = name;
    }

    public static e_2 d(String name)
    {
        return new e_2(name);
    }

    public static b_2 b()
    {
        return new b_2();
    }

    public static c_2 c(e_2 initial, String flowName)
    {
        return new c_2(initial, flowName);
    }

    /** Adds the transitions leaving the initial state. */
    public c_2 e(b_2.Transition... transitions)
    {
        for(b_2.Transition t : transitions)
            initial.next.put(t.event, t.target);

        return this;
    }

    public a_2 a()
    {
        return new a_2(initial, name);
    }
}
