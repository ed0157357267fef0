/*
 * Array adapter that shows each cast target as a row with its name and id, reusing recycled rows
 * through a holder kept in the view's tag.
 */
package app.finder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastTarget;

public class CastTargetAdapter extends ArrayAdapter<CastTarget>
{
    public CastTargetAdapter(Context context)
    {
        super(context, R.layout.row_device_list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        CastTarget item = getItem(position);
        // Inflating only when no recycled row is passed, and caching both text views in the tag,
        // avoids repeated view lookups while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.row_device_list, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.textViewName);
            holder.idView = convertView.findViewById(R.id.textViewId);
            convertView.setTag(holder);
        }
        else { holder = (ViewHolder) convertView.getTag(); }

        // A null item leaves the texts as they were, which on a recycled row means the previous
        // target's name and id.
        if (item != null) {
            holder.nameView.setText(item.getName());
            holder.idView.setText(item.getId());
        }

        return convertView;
    }

    private class ViewHolder
    {
        TextView nameView;
        TextView idView;
    }
}
