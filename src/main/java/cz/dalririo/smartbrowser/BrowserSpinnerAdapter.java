/*
 * Spinner adapter for the browser rows: SimpleAdapter binds each row map's values into views by
 * the from and to keys, and the binder set here takes over only for Drawable values.
 */
package cz.dalririo.smartbrowser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A SimpleAdapter for the browser spinners that also shows a row's Drawable icon, which
 * SimpleAdapter alone can't bind.
 */
public class BrowserSpinnerAdapter extends SimpleAdapter {

    public BrowserSpinnerAdapter(Context context, List<HashMap<String, Object>> data, int resource, String[] from, int[] to) {

        super(context, data, resource, from, to);

        setViewBinder(new ViewBinder() {

            public boolean setViewValue(View view, Object data, String textRepresentation) {

                // Returning true marks the view as bound; for any other value, false lets
                // SimpleAdapter bind it itself, such as the name string into the TextView.
                if (data instanceof Drawable) {
                    ((ImageView) view).setImageDrawable((Drawable) data);
                    return true;
                }

                return false;
            }

        });

    }

}
