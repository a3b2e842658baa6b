/*
 * Answers the launcher's create-shortcut request: it opens ShortcutIconChooserActivity for a
 * result, then builds a shortcut that starts SmartBrowserActivity. The shortcut is named with the
 * returned "text" extra, uses the poleIkon entry at the "icon" index, and is returned with
 * RESULT_OK.
 */
package cz.dalririo.smartbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class LauncherShortcuts extends BaseActivity {
		public void onCreate(Bundle icicle) {
		super.onCreate(icicle);    
 
		final Intent intent = getIntent();
		final String action = intent.getAction();
		
		if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
			Intent i = new Intent(this, ShortcutIconChooserActivity.class);
        	startActivityForResult(i, 1);
		}
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	// Result code 1 means a choice was made. Otherwise no result is set, and the launcher
    	// receives a cancelled result.
    	if (resultCode == 1) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.setClassName(this, SmartBrowserActivity.class.getName());
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.getStringExtra("text"));		
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, BaseActivity.poleIkon[data.getIntExtra("icon", 0)]);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
				
			setResult(RESULT_OK, intent);
		}
		finish();
	}
}
