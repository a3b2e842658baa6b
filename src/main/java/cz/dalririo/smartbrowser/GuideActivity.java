/*
 * Runs a seven-page first-run guide whose position is held in pageCounter. The Next and Previous
 * buttons and the Back key change that counter and then call loadContent, which shows or hides
 * views for the page. Three spinners, filled by loadBrowsers from browserList, pick the browser
 * stored under the keys "2g", "3g" and "wifi" through BrowserSelectedListener. The Opera page
 * checks for Opera Mini and can open a market search, and page 5 can broadcast a home-screen
 * shortcut request. Finishing page 6 calls setAsDefault and sets the "firstRun" preference to
 * false, while onResume reloads the browser list and spinners.
 */
package cz.dalririo.smartbrowser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideActivity extends BaseActivity {
	private Button previousButton;
    private Button nextButton;
    private Button installButton;
    private TextView titleText;
    private TextView text1;
    private ImageView image;
    private ImageView setAsDefaultImage;
    private ImageView hintImage;
    private TextView text2;
    private CheckBox checkbox;
    private RelativeLayout hint;
    private TextView hintText;
    private Spinner spinner1;
    private Spinner spinner2;
    private Spinner spinner3;
    /**
     * Current page index; loadContent handles 0 to 6, and the Next button finishes the guide at 6.
     */
    private int pageCounter = 0;
    /**
     * Set to false once the shortcut broadcast is sent, so stepping back to page 5 and forward
     * again does not send a second request while this activity lives.
     */
    private boolean muzu_pridat = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.guide);
            previousButton = (Button) findViewById(R.id.guideButtonLeft);
            nextButton = (Button) findViewById(R.id.guideButtonRight);
            installButton = (Button) findViewById(R.id.guideButtonInstall);
            titleText = (TextView) findViewById(R.id.guidetTitle);
            text1 = (TextView) findViewById(R.id.guideText1);
            image = (ImageView) findViewById(R.id.guideImage);
            setAsDefaultImage = (ImageView) findViewById(R.id.setAsDefaultImage);
            hintImage = (ImageView) findViewById(R.id.guideHintImage);
            text2 = (TextView) findViewById(R.id.guideText2);
            checkbox = (CheckBox) findViewById(R.id.guideCheckBox);
            hint = (RelativeLayout) findViewById(R.id.guideIconHint);
            hintText = (TextView) findViewById(R.id.guideHintText);

            // loadBrowsers must run before loadContent, because loadContent's later pages use
            // spinner1 to spinner3, which are only assigned in loadBrowsers.
            loadBrowsers();
            loadContent();

            nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Only on the shortcut page, with the checkbox ticked and no request
                            // sent yet, a launcher install-shortcut broadcast is built that starts
                            // SmartBrowserActivity, named with the browser string and using icon
                            // poleIkon[3].
                            if (pageCounter == 5 && checkbox.isChecked() == true && muzu_pridat) {
									Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
									shortcutIntent.setClassName("cz.dalririo.smartbrowser", "cz.dalririo.smartbrowser.SmartBrowserActivity");
									Intent intent = new Intent();
									intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
									intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.browser));		
									intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
												   Intent.ShortcutIconResource.fromContext(
												   GuideActivity.this, BaseActivity.poleIkon[3]));
									intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
									sendBroadcast(intent);
									muzu_pridat = false;
								}
                            // Page 6 is the last: Next applies setAsDefault, records that the
                            // first run is done and closes the guide. On any other page it moves
                            // one page forward, so sending the shortcut broadcast still lets page
                            // 5 advance to 6.
                            if (pageCounter == 6) {
                            	setAsDefault();
                            	preferencesEditor.putBoolean("firstRun", false);
				    			preferencesEditor.commit();
                                finish();
                            }
                            else {
								pageCounter++;
                            	loadContent();
                            } 
                    }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
							// On the first page this records the first run as done, opens
							// SettingsActivity and finishes the guide.
							if (pageCounter == 0) {
                            	preferencesEditor.putBoolean("firstRun", false);
				    			preferencesEditor.commit();
				    			
                            	Intent intent = new Intent(GuideActivity.this, SettingsActivity.class);
                                startActivity(intent);
                            	finish();
                            }
                            pageCounter--;
                            loadContent();
                    }
            });

            installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Stores Opera Mini as the 2G browser before sending the user to the
                            // market search for it, so the choice is already saved when they
                            // return; onResume then rebuilds the spinners with that selection.
                            preferencesEditor.putString("2g", "com.opera.mini.android");
                            preferencesEditor.commit();
                            Uri uri = Uri.parse("market://search?q=com.opera.mini.android");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // Opens the store in its own task rather than inside the guide's task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket); 
					}
            });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Redraws the current page on the same instance, so pageCounter is kept.
            loadContent();
    }

    @Override
    protected void onResume() {
            super.onResume();

            // A fresh PackageManager, browserListInitiate and loadBrowsers pick up browsers
            // installed or removed while the guide was paused, such as Opera Mini installed from
            // the Opera page.
            pm = this.getPackageManager();

            browserListInitiate();
            loadBrowsers();
            loadContent();
    }

    // loads the content for each page of the guide
    protected void loadContent() {
            // Many cases set only the views that differ from the neighbouring pages and leave the
            // rest as the previous page left them, so a visibility change on one page may need the
            // same change on the pages before and after it. Titles number pages from 1:
            // pageCounter 2 gives "3. " followed by the dvag string.
            switch(pageCounter) {
                    case 0:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.getting_started));
                            text1.setText(R.string.guide_1_1);
                            image.setImageResource(R.drawable.guide_1);
                            previousButton.setVisibility(View.GONE);
                            previousButton.setText(this.getString(R.string.skip));
                            installButton.setVisibility(View.GONE);
                            hint.setVisibility(View.GONE);
                            break;
                    case 1:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.use_with_opera));
                            text1.setText(R.string.guide_2_1);
                            image.setImageResource(R.drawable.opera);
                            image.setVisibility(View.VISIBLE);
                            hint.setVisibility(View.VISIBLE);
                            hintText.setTextSize(18);
                            // Both branches set the status text, its icon and the install button:
                            // presence_busy with the button shown when Opera is missing, a checked
                            // box without the button when it is found.
                            if (isOperaInstalled() == false) {
                                    hintText.setText(R.string.guide_2_2);
                                    hintImage.setImageResource(android.R.drawable.presence_busy);
                                    installButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                    hintText.setText(R.string.opera_is_installed);
                                    hintImage.setImageResource(android.R.drawable.checkbox_on_background);
                                    installButton.setVisibility(View.GONE);
                            }
                            // spinner1 is hidden here because page 2 shows it, and Previous can
                            // return to this page from there.
                            spinner1.setVisibility(View.GONE);
                            previousButton.setVisibility(View.VISIBLE);
                            previousButton.setText(this.getString(R.string.previous));
                            break;
                    case 2:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.dvag));
                            text1.setText(R.string.guide_3_1);
                            image.setVisibility(View.GONE);
                            installButton.setVisibility(View.GONE);
                            spinner1.setVisibility(View.VISIBLE);
                            spinner2.setVisibility(View.GONE);
                            hint.setVisibility(View.GONE);
                            break;
                    case 3:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.trig));
                            text1.setText(R.string.guide_4_1);
                            text2.setVisibility(View.GONE);
                            installButton.setVisibility(View.GONE);
                            spinner2.setVisibility(View.VISIBLE);
                            spinner1.setVisibility(View.GONE);
                            spinner3.setVisibility(View.GONE);
                            break;
                    case 4:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.wifi));
                            text1.setText(R.string.guide_5_1);
                            text2.setVisibility(View.GONE);
                            installButton.setVisibility(View.GONE);
                            spinner3.setVisibility(View.VISIBLE);
                            spinner2.setVisibility(View.GONE);
                            checkbox.setVisibility(View.GONE);
                            hint.setVisibility(View.GONE);
                            break;
                    case 5:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.shortcut));
                            text1.setText(R.string.guide_6_1);
                            text2.setVisibility(View.GONE);
                            spinner3.setVisibility(View.GONE);
                            checkbox.setVisibility(View.VISIBLE);
                            // Page 6 relabels Next as finish, so this page sets it back to next
                            // when Previous returns here.
                            nextButton.setText(R.string.next);
                            hint.setVisibility(View.VISIBLE);
                            // The hint box used for the Opera status is reused here, with smaller
                            // text, for the icon hint.
                            hintText.setTextSize(15);
                            hintText.setText(R.string.icon_hint);
                            hintImage.setImageResource(android.R.drawable.ic_menu_info_details);
                            setAsDefaultImage.setVisibility(View.GONE);
                            break;
                    case 6:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.set_as_default));
                            text1.setText(R.string.guide_7_1);
                            text2.setVisibility(View.GONE);
                            nextButton.setText(R.string.finish);
                            
                            checkbox.setVisibility(View.GONE);
                            // The hint stays visible from page 5 and now carries the description
                            // text.
                            hintText.setText(R.string.description);
                            setAsDefaultImage.setVisibility(View.VISIBLE);
                            break;
                    // Any counter outside 0 to 6, such as -1 after Back on the first page, shows
                    // the first page's content.
                    default:
                            titleText.setText(String.valueOf(pageCounter+1)+". "+this.getString(R.string.getting_started));
                            text1.setText(R.string.guide_1_1);
                            previousButton.setVisibility(View.INVISIBLE);
                            image.setImageResource(R.drawable.guide_1);
                            installButton.setVisibility(View.GONE);
                            break;
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Compares the old value and then decrements: Back on page 3 moves to page 2 and
			// redraws it, while Back on page 0 finishes with pageCounter left at -1.
			if (pageCounter-- == 0) finish();
			else loadContent();
		}
		// Only Back is consumed; other keys keep their usual handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // checks if Opera Mini is installed
    protected boolean isOperaInstalled() {
            // Each of four Opera package names is looked up in turn. getApplicationInfo throws
            // NameNotFoundException for an absent package, so the result is true if at least one
            // of them is installed.
            boolean isInstalled = false;
            try {
                    pm.getApplicationInfo("com.opera.mini.android", 0);
                    isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            try {
                pm.getApplicationInfo("com.opera.mini.android.yandex", 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            try {
                pm.getApplicationInfo("com.opera.micro", 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            try {
                pm.getApplicationInfo("com.opera.mini.vfgroup", 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return isInstalled;
    }

    // load browsers into the spinners
    protected void loadBrowsers()
    {
            // One map per entry of browserList, in the same order, holding the label under "name"
            // and the icon under "icon". This keeps spinner positions equal to browserList
            // indexes, which BrowserSelectedListener depends on.
            ArrayList<HashMap<String,Object>> browserMap = new ArrayList<HashMap<String,Object>>();
            for (ResolveInfo act : browserList) 
            {
                    HashMap<String,Object> map = new HashMap<String,Object>();
                    map.put("name", act.activityInfo.loadLabel(pm));
                    map.put("icon", act.activityInfo.loadIcon(pm));
                    browserMap.add(map);
            }
            // Each spinner gets its own adapter over the same data.
            BrowserSpinnerAdapter spinnerAdapter1 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);
            BrowserSpinnerAdapter spinnerAdapter2 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);
            BrowserSpinnerAdapter spinnerAdapter3 = new BrowserSpinnerAdapter(getApplicationContext(), browserMap, R.layout.browser_spinner_item, FROM, TO);
            spinner1 = (Spinner) findViewById(R.id.guideSpinner1);
            spinner2 = (Spinner) findViewById(R.id.guideSpinner2);
            spinner3 = (Spinner) findViewById(R.id.guideSpinner3);
            spinner1.setAdapter(spinnerAdapter1);
            spinner2.setAdapter(spinnerAdapter2);
            spinner3.setAdapter(spinnerAdapter3);
            // Restores each spinner to the stored browser for its connection key, via
            // poziceSeznam, before the listeners are attached.
            spinner1.setSelection(poziceSeznam("2g"));
            spinner2.setSelection(poziceSeznam("3g"));
            spinner3.setSelection(poziceSeznam("wifi"));
            // Each listener writes the chosen package under its own key: spinner1 "2g", spinner2
            // "3g", spinner3 "wifi".
            spinner1.setOnItemSelectedListener(new BrowserSelectedListener("2g", preferencesEditor, browserList));
            spinner2.setOnItemSelectedListener(new BrowserSelectedListener("3g", preferencesEditor, browserList));
            spinner3.setOnItemSelectedListener(new BrowserSelectedListener("wifi", preferencesEditor, browserList));
    }
}
