package base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.List;

import app.cast.message.CastMessageHandler;

/**
 * The edit screen of a Tasker (Locale protocol) plug-in. Tasker passes the saved bundle and its
 * relevant variables; on finish with valid input the screen replies with the subclass's bundle, its
 * blurb, the variable-replace keys, the requested timeout and the output variables.
 */
public abstract class FireBaseActivity extends Activity
{
    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    private static final String RELEVANT_VARIABLES = "net.dinglisch.android.tasker.RELEVANT_VARIABLES";

    private final Class<? extends CastMessageHandler> handler;
    private final SparseArray<EditText> variableFields = new SparseArray<>();

    protected FireBaseActivity(Class<? extends CastMessageHandler> handler)
    {
        this.handler = handler;
    }

    /** Builds the form and fills it from the saved bundle (null for a new action). */
    protected abstract void setUpViews(Bundle savedInstanceState, Bundle extras);

    protected abstract String getBlurb();

    protected abstract Bundle buildExtras();

    /** Shows a toast and returns false when the form can't be saved. */
    public abstract boolean isInputValid();

    /** Bundle keys whose String values Tasker replaces variables in. */
    protected List<String> getExtraKeys()
    {
        return null;
    }

    /** Timeout in ms Tasker waits for the action; 0 asks for none. */
    protected int getTimeout()
    {
        return 0;
    }

    /** Output variables, each "%name\nLabel\nDescription". */
    protected List<String> getCommandHelp()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpViews(savedInstanceState, getIntent().getBundleExtra(EXTRA_BUNDLE));
    }

    protected boolean isBundleValid(Bundle bundle)
    {
        if(bundle == null)
            return false;

        try
        {
            CastMessageHandler h = handler.getDeclaredConstructor().newInstance();

            return bundle.getInt("com.zenrotro.casttask.extra.OPERATION", -1) == h.getOperation().ordinal() && h.matches(bundle);
        }
        catch (ReflectiveOperationException e)
        {
            return false;
        }
    }

    /** Ties a "%" button to its field; the subclass's onClick sends the button's id to handleVariableClick. */
    protected void bindVariableButton(ImageButton button, EditText field)
    {
        variableFields.put(button.getId(), field);
    }

    /** Offers Tasker's relevant variables and inserts the chosen one at the field's cursor. */
    protected void handleVariableClick(int viewId)
    {
        final EditText field = variableFields.get(viewId);
        final String[] variables = getIntent().getStringArrayExtra(RELEVANT_VARIABLES);

        if(field == null || variables == null || variables.length == 0)
            return;

        final String[] names = new String[variables.length];

        for(int i = 0; i < names.length; i++)
            names[i] = variables[i].split("\n")[0];

        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    Editable text = field.getText();
                    int start = Math.max(field.getSelectionStart(), 0);
                    int end = Math.max(field.getSelectionEnd(), 0);

                    text.replace(Math.min(start, end), Math.max(start, end), names[which]);
                })
                .show();
    }

    @Override
    public void finish()
    {
        if(isInputValid())
        {
            Bundle bundle = buildExtras();
            List<String> keys = getExtraKeys();

            if(keys != null && !keys.isEmpty())
                bundle.putString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS", TextUtils.join(" ", keys));

            Intent result = new Intent()
                    .putExtra(EXTRA_BUNDLE, bundle)
                    .putExtra(EXTRA_BLURB, getBlurb());

            if(getTimeout() > 0)
                result.putExtra("net.dinglisch.android.tasker.extras.REQUESTED_TIMEOUT", getTimeout());

            List<String> variables = getCommandHelp();

            if(variables != null)
                result.putExtra(RELEVANT_VARIABLES, variables.toArray(new String[0]));

            setResult(RESULT_OK, result);
        }

        super.finish();
    }
}
