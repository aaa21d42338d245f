/*
 * Adapter that lists buttons in a list view. Each row shows the button's name and its category's
 * name, and the category name is fetched from the database by id every time a row is bound. Every
 * list element must be a Button2, or the casts fail.
 */
package solvavia.master.soundboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import solvavia.Objects.Button2;
import solvavia.database.SoundBoardDatabase;

public class HiddenButtonAdapter extends ArrayAdapter {
     
    private Context context;
    private int layoutResId;
    private List items;
     
    public HiddenButtonAdapter(Context context, int layoutResourceId, List entries) {
        super(context, layoutResourceId, entries);
        
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = entries;
    }
     
    public Button2 getEntry(int pos) {
        return (Button2) items.get(pos);
    }
     
    public Object getItem(int position) {
        return getEntry(position);
    }
     
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
         
        // A recycled row is reused as it is. Only a null row is inflated, and it is inflated
        // without a parent.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             
            row = inflater.inflate(layoutResId, null);
        }
        

        Button2 entry = (Button2) items.get(position);
        
         
        // A null element leaves the row showing whatever it held before.
        if (entry != null) {
           TextView tvBoton = (TextView) row.findViewById(R.id.tvBoton);
           TextView tvCategoria = (TextView) row.findViewById(R.id.tvCategoria);
            
            if (tvBoton != null) {
            	tvBoton.setText(entry.getName());
            }
            
            if (tvCategoria != null) {
            	// Binding a row costs one database lookup, which maps the button's category id to
            	// the current category name.
            	tvCategoria.setText(
            			SoundBoardDatabase.getInstance(getContext()).getCategoryById(entry.getCategoryId()).getName());
            }
            
            
        }
         
        return row;
    }
}
