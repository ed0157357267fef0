/*
 * Shows a list of named items in an alert dialog and reports the tapped item, along with a
 * caller-chosen request code, to the host activity. Items, request code and title travel in the
 * fragment arguments, so they are rebuilt in onCreateDialog after recreation.
 */
package com.zenrotro.casttask.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ListDialogFragment extends DialogFragment {
    public final static String tag = ListDialogFragment.class.getName();

    private ArrayAdapter<ListItem> adapter;
    private int requestCode;

    /**
     * The request code is handed back unchanged on selection, letting one host tell apart several
     * lists.
     */
    public static ListDialogFragment newInstance(ArrayList<ListItem> list, int req, String title) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putInt("req", req);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getArguments().getString("title"));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // A missing list leaves the adapter empty, so the dialog shows only its title and cancel
        // button.
        ArrayList<ListItem> list = getArguments().getParcelableArrayList("list");
        if (list != null)
            adapter.addAll(list);

        // Stored in a field so the click listener can pass it back.
        requestCode = getArguments().getInt("req");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListItem item = adapter.getItem(which);
                if (item != null) {
                    ((ItemSelectionListener) getActivity()).onItemSelected(item, requestCode);
                }
            }
        });

        // Cancel only dismisses the dialog; the host receives no callback.
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    public interface ItemSelectionListener {
        void onItemSelected(ListItem item, int requestCode);
    }

    public static class ListItem implements Parcelable {

        private String name;
        private String label;

        public ListItem(String name) {
            this.name = name;
            // The label starts out equal to the name, and nothing in this class changes it
            // afterwards.
            this.label = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name then label: this order must match the Parcel constructor's reads.
            dest.writeString(name);
            dest.writeString(label);
        }

        protected ListItem(Parcel in) {
            name = in.readString();
            label = in.readString();
        }

        public String getLabel() {
            return label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows each item's toString text, so the rows display the name.
            return name;
        }

        public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
            @Override
            public ListItem createFromParcel(Parcel in) {
                return new ListItem(in);
            }

            @Override
            public ListItem[] newArray(int size) {
                return new ListItem[size];
            }
        };
    }
}
