/*
 * Binds a list of FileItem entries to rows of a given layout, showing an icon, name, details and
 * date for each entry.
 */
package solvavia.master.soundboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import solvavia.Objects.FileItem;

public class FileItemAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResId;
    /**
     * The same list handed to ArrayAdapter; getView and getItemAt read entries from it by index.
     */
    private List items;

    public FileItemAdapter(Context context, int layoutResourceId, List list) {
        super(context, layoutResourceId, list);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = list;
    }

    public FileItem getItemAt(int index) {
        return (FileItem) this.items.get(index);
    }

    /**
     * Overridden so callers get the FileItem entry through the usual adapter call.
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        View view = row;
        if (view == null) {
            // Inflates a row only when there is no recycled view to reuse; with a null root, the
            // layout params of the row's XML root are not applied.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResId, null);
        }
        FileItem item = (FileItem) this.items.get(position);
        if (item != null) {
            TextView titleText = (TextView) view.findViewById(R.id.TextView01);
            TextView subText = (TextView) view.findViewById(R.id.TextView02);
            TextView dateText = (TextView) view.findViewById(R.id.TextViewDate);
            // The icon is resolved by name at runtime: an icon name of folder looks up
            // drawable/folder in the app package.
            int rid = this.context.getResources().getIdentifier("drawable/" + item.getIconName(), null, this.context.getPackageName());
            ((ImageView) view.findViewById(R.id.fd_Icon1)).setImageDrawable(this.context.getResources().getDrawable(rid));
            // Each text view is optional; a row layout without one of these ids skips that field.
            if (titleText != null) {
                titleText.setText(item.getName());
            }
            if (subText != null) {
                subText.setText(item.getDetails());
            }
            if (dateText != null) {
                dateText.setText(item.getDate());
            }
        }
        return view;
    }
}
