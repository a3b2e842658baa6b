/*
 * Shows the screen where the user picks a browser for each of the keys "2g", "3g" and "wifi", and
 * offers buttons to add a launcher shortcut and to set the app as default. On a first run it
 * either just clears the first-run flag, or seeds the "2g" choice and hands off to GuideActivity.
 * Two dialogs may appear: one for an unsupported browser, driven by extras from the launching
 * intent, and one when outOfDate() holds. The spinners are rebuilt from browserList in onResume,
 * and each spinner's listener writes its key through the shared preferencesEditor. A result with
 * code 1 carrying "icon" and "text" becomes a launcher shortcut broadcast.
 */
package cz.dalririo.smartbrowser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        if (firstRun()) {

            // "brbl" is the missing-value marker. If the guide was never started and at least one
            // key holds a real value, setup is treated as done. For example, with "wifi" already
            // saved, only firstRun is cleared. Otherwise the guide starts.
            if (!settings.getBoolean("guideStarted", false) && (!settings.getString("2g", "brbl").equals("brbl")
                    || !settings.getString("3g", "brbl").equals("brbl") || !settings.getString("wifi", "brbl").equals("brbl"))) {

                preferencesEditor.putBoolean("firstRun", false);
                preferencesEditor.commit();

            } else {

                // Seeds the "2g" choice with a fixed package name and records that the guide
                // began, so the next first run takes the first branch instead of restarting the
                // guide.
                preferencesEditor.putString("2g", "com.opera.mini.android");
                preferencesEditor.putBoolean("guideStarted", true);
                preferencesEditor.commit();

                Intent newIntent = new Intent(SettingsActivity.this, GuideActivity.class);
                SettingsActivity.this.startActivity(newIntent);
                // finish() does not return from onCreate, so the view setup below still runs on
                // this instance.
                finish();

            }

        }

        // Both buttons delegate to inherited methods; see the two listener classes below.
        Button button1 = (Button) findViewById(R.id.button1);
        button1.setOnClickListener(new ShortcutOnClickListener());
        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new SetDefaultOnClickListener());

        loadBrowsers();

        // dialogové okno - když chybí prohlížeč
        final AlertDialog dialog = new AlertDialog.Builder(SettingsActivity.this).create();
        dialog.setTitle(R.string.browser_not_supported);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage(Html.fromHtml(getString(R.string.leave_a_message)));

        // The positive button opens a chooser for a plain-text message to a fixed feedback
        // address. The body joins greeting, request and thanks strings around the "info" extra of
        // the intent that started this screen.
        dialog.setButton(getString(R.string.send_me_email), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                final Intent newIntent = new Intent(android.content.Intent.ACTION_SEND);
                newIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@browser.example"});
                newIntent.setType("text/plain");
                newIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(R.string.hello) + ",<br /><br />" + getString(R.string.i_would_like) + "<br /><br />" + getString(R.string.info_for_me) + "<br />" + SettingsActivity.this.getIntent().getStringExtra("info") + ").<br /><br />" + getString(R.string.thanks)));
                newIntent.putExtra(Intent.EXTRA_SUBJECT, SettingsActivity.this.getString(R.string.implement_new_browser));
                SettingsActivity.this.startActivity(Intent.createChooser(newIntent, SettingsActivity.this.getString(R.string.send_me_email)));
                dialog.dismiss();
            }

        });

        dialog.setButton2(getString(R.string.close), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });


        // SmartBrowserActivity sets this extra, together with "info", when starting the chosen
        // browser throws ActivityNotFoundException.
        if (getIntent().getBooleanExtra("browserNotSupported", false)) {

            // spustím dialogové okno
            dialog.show();

        }

        // dialogové okno - zastaralá aplikace
        final AlertDialog dialog2 = new AlertDialog.Builder(SettingsActivity.this).create();
        dialog2.setTitle(R.string.out_of_date);
        dialog2.setIcon(android.R.drawable.ic_dialog_alert);
        dialog2.setMessage(Html.fromHtml(getString(R.string.out_of_date_message)));
        dialog2.setButton(getString(R.string.close), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog2, int which) {
                dialog2.dismiss();
            }
        });


        if (outOfDate()) {

            dialog2.show();


        }


    }


    /**
     * Click handler for button1; all shortcut work happens in the inherited addShortcut().
     */
    public class ShortcutOnClickListener implements View.OnClickListener {

        public void onClick(View v) {

            addShortcut();

        }

    }

    /**
     * Click handler for button2; delegates to the inherited setAsDefault().
     */
    public class SetDefaultOnClickListener implements View.OnClickListener {

        public void onClick(View v) {

            setAsDefault();

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);


        return true;
    }

    /**
     * Returns true for the guide and about items to mark them handled, and false for any other id
     * so the framework keeps processing it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value = true;

        switch (item.getItemId()) {

            case R.id.guide:

                Intent newIntent = new Intent(this, GuideActivity.class);
                startActivity(newIntent);

                break;

            case R.id.about:

                // dialogové okno
                final AlertDialog dialog = new AlertDialog.Builder(SettingsActivity.this).create();
                dialog.setTitle(R.string.app_name);
                dialog.setIcon(R.drawable.icon);
                dialog.setMessage(Html.fromHtml(getString(R.string.author) + ": " + getString(R.string.tomasbaca) + "<br />" + getString(R.string.version) + ": 1.8.1 " + getString(R.string.release) + " 25"));
                dialog.setButton(getString(R.string.close), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                dialog.show();

                break;

            default:
                value = false;
                break;

        }


        return value;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // pm and browserList are refreshed before loadBrowsers reads them, so changes in installed
        // browsers made while the screen was hidden appear in the spinners.
        pm = getPackageManager();
        browserListInitiate();

        loadBrowsers();

    }

    /**
     * Builds one map per entry of browserList, keyed "name" and "icon", in the same order as
     * browserList. Spinner position n therefore stands for browserList entry n in both
     * poziceSeznam and BrowserSelectedListener.
     */
    protected void loadBrowsers() {

        ArrayList<HashMap<String, Object>> browserMap = new ArrayList<HashMap<String, Object>>();

        for (ResolveInfo x : browserList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", x.activityInfo.loadLabel(pm));
            map.put("icon", x.activityInfo.loadIcon(pm));
            browserMap.add(map);
        }

        // Three adapters share one data list but are separate objects, one per spinner.
        BrowserSpinnerAdapter adapter1 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);
        BrowserSpinnerAdapter adapter2 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);
        BrowserSpinnerAdapter adapter3 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);

        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
        Spinner spinner3 = (Spinner) findViewById(R.id.spinner3);

        spinner1.setAdapter(adapter1);
        spinner2.setAdapter(adapter2);
        spinner3.setAdapter(adapter3);

        // poziceSeznam gives the list position for the browser saved under each key.
        spinner1.setSelection(poziceSeznam("2g"));
        spinner2.setSelection(poziceSeznam("3g"));
        spinner3.setSelection(poziceSeznam("wifi"));

        // Each listener gets its preference key and browserList, so a picked position can be
        // turned back into a ResolveInfo and written under that key.
        spinner1.setOnItemSelectedListener(new BrowserSelectedListener("2g", preferencesEditor, browserList));
        spinner2.setOnItemSelectedListener(new BrowserSelectedListener("3g", preferencesEditor, browserList));
        spinner3.setOnItemSelectedListener(new BrowserSelectedListener("wifi", preferencesEditor, browserList));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Code 1 is the custom success code returned by the shortcut chooser screens.
        // RESULT_CANCELED and any other code are ignored, so no shortcut is made.
        if (resultCode == 1) {

            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            // The shortcut launches SmartBrowserActivity, so each tap picks a browser by the
            // network type at that moment.
            shortcutIntent.setClassName("cz.dalririo.smartbrowser", "cz.dalririo.smartbrowser.SmartBrowserActivity");

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.getStringExtra("text"));

            // "icon" is an index into poleIkon, defaulting to 0 when the extra is absent.
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, poleIkon[data.getIntExtra("icon", 0)]);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            // The action string the home launcher listens for; the broadcast carries target, name
            // and icon.
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            sendBroadcast(intent);

        }
    }

}
