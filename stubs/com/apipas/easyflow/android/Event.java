// Stands for EasyFlow's event: fired on a flow context, it moves the flow along a transition.
package com.apipas.easyflow.android;

public class Event
{
    /** "event moves to target"; transit adds the transitions that leave target. */
    public static class Transition
    {
        final Event event;
        final State target;

        Transition(Event event, State target)
        {
            this.event = event;
            this.target = target;
        }

        public Transition transit(Transition... next)
        {
            for(Transition t : next)
                target.next.put(t.event, t.target);

            return this;
        }
    }

    public Transition to(State target)
    {
        return new Transition(this, target);
    }

    /** As to, to a final state. */
    public Transition finish(State target)
    {
        target.end = true;

        return new Transition(this, target);
    }

    /** Moves to the target of this event's transition from the current state; otherwise does nothing. */
    public void trigger(FlowContext ctx)
    {
        State target = ctx.state == null ? null : ctx.state.next.get(this);

        if(target != null)
            ctx.enter(target);
    }
}
