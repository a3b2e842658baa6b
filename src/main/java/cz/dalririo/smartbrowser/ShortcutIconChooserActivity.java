/*
 * Shows the icons of poleIkon in a grid. A tap opens ShortcutNameChooserActivity with the tapped
 * position as "icon". When that screen returns code 1, the icon index and text are passed back to
 * this activity's caller under the same code, and this screen finishes.
 */
package cz.dalririo.smartbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class ShortcutIconChooserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut_icon_chooser);

		List<Integer> list = new ArrayList<Integer>();

		// The list keeps the array order, so a grid position equals its index in poleIkon.
		for (int i = 0; i < poleIkon.length; i++) {
			list.add(poleIkon[i]);
		}

		GridView gridview = (GridView) findViewById(R.id.gridview);

		gridview.setAdapter(new IconViewAdapter(this, list));

		// Cancelled by default, so backing out tells the caller no shortcut was chosen.
		setResult(RESULT_CANCELED);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(ShortcutIconChooserActivity.this, ShortcutNameChooserActivity.class);
				intent.putExtra("icon", position);
				startActivityForResult(intent, 1);

			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 means a name was confirmed; on any other code this screen stays open with its
		// result still cancelled.
		if (resultCode == 1) {

			Intent returnIntent = new Intent();
			returnIntent.putExtra("icon", data.getIntExtra("icon", 0));
			returnIntent.putExtra("text", data.getStringExtra("text"));
			setResult(1, returnIntent);
			finish();

		}
	}

}
