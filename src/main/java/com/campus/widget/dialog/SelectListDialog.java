/*
 * Presents a titled list of string options in a dialog, optionally with a check mark on one entry.
 * The constructor inflates the layout and attaches OptionAdapter to the list. A tap passes the row
 * position to OnSelectListener and closes the dialog. Dismissal by any route also runs
 * CancelOnDismissListener, which cancels the dialog.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.base.R;

public class SelectListDialog extends Dialog implements
        AdapterView.OnItemClickListener {

    public interface OnSelectListener {
        void onSelect(int option);
    }

    public class OptionAdapter extends BaseAdapter {

        private String[] items;
        private LayoutInflater inflater;

        public OptionAdapter(Context context, String[] options) {
            items = options;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position, and convertView is not reused.
            convertView = inflater.inflate(R.layout.base_select_list_item, parent, false);
            TextView title = convertView.findViewById(R.id.tv_select_item);
            ImageView check = convertView.findViewById(R.id.iv_select_allow);
            title.setText(items[position]);
            // The check mark's visibility is only set when selection is enabled; otherwise it
            // keeps the layout's default visibility.
            if (selectionEnabled) {
                if (position == selectedIndex) {
                    check.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    private OnSelectListener listener;
    private boolean selectionEnabled = false;
    /**
     * Position of the checked row. It is read only while selectionEnabled is true, and an index
     * outside the list checks no row.
     */
    private int selectedIndex;

    public SelectListDialog(Context context, int titleId, String[] items) {
        super(context, R.style.customDialogStyle);

        setContentView(R.layout.base_dialog_layout);
        TextView title = findViewById(R.id.tv_dialog_title);
        ListView lv = findViewById(R.id.lv_dialog);
        title.setText(titleId);

        OptionAdapter adapter = new OptionAdapter(context, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new CancelOnDismissListener(this));

    }

    /**
     * Rows already drawn are not refreshed by this call, so it should run before the dialog is
     * shown.
     */
    public void enableSelection(int index) {
        selectionEnabled = true;
        selectedIndex = index;
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // listener is used without a null check, so setOnSelectListener must be called before any
        // row can be tapped.
        listener.onSelect(position);
        dismiss();
        this.cancel();
    }
}
