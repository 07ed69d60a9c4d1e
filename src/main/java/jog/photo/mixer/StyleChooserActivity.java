package jog.photo.mixer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the grid styles; choosing one opens the grid collage in that style.
 */
public class StyleChooserActivity extends ListActivity {

    /** The chosen style, read by secondActivity. */
    public static int value;
    /** The styles that secondActivity.setlayout handles. */
    static final int[] STYLES = { 4, 6, 7, 10, 11, 13, 14, 17, 18, 19, 22, 24, 25, 26, 30, 32, 33, 35,
            37, 39, 40, 46, 47, 48 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[STYLES.length];
        for (int i = 0; i < STYLES.length; i++) {
            names[i] = "Style " + STYLES[i];
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        value = STYLES[position];
        startActivity(new Intent(this, secondActivity.class));
    }
}
