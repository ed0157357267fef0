// Stands for EasyFlow's event: fired on a flow context, it moves the flow along a transition.
package com.apipas.easyflow.android;

public class b_2
{
    /** "event moves to target"; c adds the transitions that leave target. */
    public static class Transition
    {
        final b_2 event;
        final e_2 target;

        Transition(b_2 event, e_2 target)
        {
            this.event = event;
            this.target = target;
        }

        public Transition c(Transition... next)
        {
            for(Transition t : next)
                target.next.put(t.event, t.target);

            return this;
        }
    }

    public Transition g(e_2 target)
    {
        return new Transition(this, target);
    }

    /** As g, to a final state. */
    public Transition d(e_2 target)
    {
        target.end = true;

        return new Transition(this, target);
    }

    /** Moves to the target of this event's transition from the current state; otherwise does nothing. */
    public void h(FlowContext ctx)
    {
        e_2 target = ctx.state == null ? null : ctx.state.next.get(this);

        if(target != null)
            ctx.enter(target);
    }
}
