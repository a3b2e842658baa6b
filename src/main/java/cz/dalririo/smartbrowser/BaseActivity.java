/*
 * Sets up what the app's activities share. onCreate opens the private "settings" preferences and
 * their editor, takes the package manager and builds the list of other apps that can view an http
 * link, so subclasses may use settings, preferencesEditor, pm and browserList only after
 * super.onCreate has run. poziceSeznam turns a package name saved in settings into a browserList
 * index for preselecting a spinner, while firstRun and outOfDate read the guide flag and the
 * expiry check. setAsDefault and addShortcut only start other activities; the shortcut choice
 * comes back through onActivityResult with request code 1.
 */
package cz.dalririo.smartbrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * What the activities share: the "settings" preferences, the installed browsers and the
 * shortcut icons.
 */
public class BaseActivity extends Activity {

    /** The app is out of date once today is past this day. */
    private static final Calendar EXPIRY = new GregorianCalendar(2030, Calendar.JANUARY, 1);

    /** The icons a home-screen shortcut can have; a grid position indexes this array. */
    public static final int[] poleIkon = {R.drawable.icon, R.drawable.icon2, R.drawable.icon3, R.drawable.icon4,
            R.drawable.icon5, R.drawable.icon6, R.drawable.icon7, R.drawable.icon8, R.drawable.icon9,
            R.drawable.icon10, R.drawable.icon11, R.drawable.icon12, R.drawable.icon13, R.drawable.icon14,
            R.drawable.icon15, R.drawable.icon16, R.drawable.icon17, R.drawable.icon18, R.drawable.icon19,
            R.drawable.icon20, R.drawable.icon21, R.drawable.icon22, R.drawable.icon23, R.drawable.icon24,
            R.drawable.icon25, R.drawable.icon26, R.drawable.icon27, R.drawable.icon28, R.drawable.icon29,
            R.drawable.icon30, R.drawable.icon31, R.drawable.icon32, R.drawable.icon33, R.drawable.icon34,
            R.drawable.icon35, R.drawable.icon36};

    /** The row keys of browser_spinner_item and the views they fill. */
    protected static final String[] FROM = {"name", "icon"};
    /**
     * Parallel to FROM: key i fills view TO[i], so both arrays must keep the same length and
     * order.
     */
    protected static final int[] TO = {R.id.spinnerText, R.id.spinnerImage};

    protected SharedPreferences settings;
    /**
     * One editor taken from settings and shared by subclasses; its changes reach readers of
     * settings only once committed or applied.
     */
    protected SharedPreferences.Editor preferencesEditor;
    protected PackageManager pm;
    /**
     * Filled by browserListInitiate in the package manager's query order, which is the order
     * poziceSeznam indexes into.
     */
    protected List<ResolveInfo> browserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before browserListInitiate and any subclass read; the test helper opens the
        // same "settings" store to seed and check values.
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        preferencesEditor = settings.edit();
        pm = getPackageManager();
        browserListInitiate();

    }

    protected boolean firstRun() {
        // Defaults to true, so a store without the key counts as a first run until something
        // writes false.
        return settings.getBoolean("firstRun", true);
    }

    protected boolean outOfDate() {
        // EXPIRY is midnight at the start of its day, so after() is already true during that day
        // itself, not only on the day after.
        return Calendar.getInstance().after(EXPIRY);
    }

    /**
     * Lists the activities that view an http link, this app's own left out so that it can't pick
     * itself.
     */
    protected void browserListInitiate() {

        // A new list on each call, so calling again after apps are installed or removed replaces
        // the old entries instead of adding to them.
        browserList = new ArrayList<ResolveInfo>();

        // The URI has a scheme and nothing more, so any activity whose filter takes http views
        // counts as a browser.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                browserList.add(info);
            }
        }

    }

    /** The browserList index of the package saved under key, or 0 when there is none. */
    protected int poziceSeznam(String key) {

        // With nothing saved, or with a package no longer installed, no entry matches and the loop
        // falls through to 0.
        String selected = settings.getString(key, "");

        for (int i = 0; i < browserList.size(); i++) {
            // Matches on the application's package name, while the exclusion in
            // browserListInitiate compares activityInfo.packageName; for example, saved org.second
            // in the list [org.first, org.second] gives 1.
            if (selected.equals(browserList.get(i).activityInfo.applicationInfo.packageName)) {
                return i;
            }
        }

        // An empty browserList also gives 0.
        return 0;

    }

    /** Opens a link with no app chosen, so Android offers to keep Smart Browser as the default. */
    protected void setAsDefault() {
        // No component is named, so Android resolves the intent among every http handler, this app
        // included.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
    }

    /** Starts the icon and name choosers; onActivityResult gets result 1 with the choice. */
    protected void addShortcut() {
        // A result handler must match request code 1 to tell this result apart from others.
        startActivityForResult(new Intent(this, ShortcutIconChooserActivity.class), 1);
    }

}
