package ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * An indeterminate "please wait" dialog; back cancels it and calls its cancel listener.
 */
public class WaitDialog extends ProgressDialog
{
    public WaitDialog(Context context)
    {
        super(context);
    }
}
