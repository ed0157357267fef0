package base;

import android.widget.ArrayAdapter;

/**
 * A label shown in a spinner and the code it stands for.
 */
public class CastEventOption
{
    private final String label;
    private final int value;

    public CastEventOption(String label, int value)
    {
        this.label = label;
        this.value = value;
    }

    public String getLabel()
    {
        return label;
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return label;
    }

    /** Position of the option with this value, or 0 when none has it. */
    public static int findPosition(ArrayAdapter<CastEventOption> adapter, int value)
    {
        for(int i = 0; i < adapter.getCount(); i++)
            if(adapter.getItem(i).getValue() == value)
                return i;

        return 0;
    }
}
