// Stands for EasyFlow's flow context: holds the current state of one flow.
package com.apipas.easyflow.android;

public class FlowContext
{
    State state;

    void enter(State s)
    {
        state = s;

        if(s.handler != null)
            s.handler.call(s, this);
    }
}
