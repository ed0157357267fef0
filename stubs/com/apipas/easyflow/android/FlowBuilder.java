// Stands for EasyFlow's flow builder (com.apipas.easyflow.android): makes states, events and flows.
package com.apipas.easyflow.android;

public class FlowBuilder
{
    private final State initial;
    private final String name;

    private FlowBuilder(State initial, String name)
    {
        this.initial = initial;
        this.name = name;
    }

    public static State state(String name)
    {
        return new State(name);
    }

    public static Event event()
    {
        return new Event();
    }

    public static FlowBuilder from(State initial, String flowName)
    {
        return new FlowBuilder(initial, flowName);
    }

    /** Adds the transitions leaving the initial state. */
    public FlowBuilder transit(Event.Transition... transitions)
    {
        for(Event.Transition t : transitions)
            initial.next.put(t.event, t.target);

        return this;
    }

    public EasyFlow build()
    {
        return new EasyFlow(initial, name);
    }
}
