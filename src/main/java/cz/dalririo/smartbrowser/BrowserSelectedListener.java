/*
 * Saves the browser a spinner item stands for: on each selection the item's position indexes
 * browserList, and that entry's package name is stored under the connection-type key. The list
 * must therefore be in the same order as the spinner's items.
 */
package cz.dalririo.smartbrowser;

import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class BrowserSelectedListener implements AdapterView.OnItemSelectedListener {
	private String connectionType;
	private List<ResolveInfo> browserList;
	private SharedPreferences.Editor preferencesEditor;
	public BrowserSelectedListener(String connectionType_, SharedPreferences.Editor preferencesEditor_, List<ResolveInfo> browserList_) {
		connectionType = connectionType_;
		preferencesEditor = preferencesEditor_;
		browserList = browserList_;
	}
    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
    	preferencesEditor.putString(connectionType, browserList.get(pos).activityInfo.applicationInfo.packageName);
    	preferencesEditor.commit();
    }

    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
}
