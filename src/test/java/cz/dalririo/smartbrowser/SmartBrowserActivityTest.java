/*
 * Robolectric tests of the activity that forwards a link, a shortcut launch or a voice search
 * result to the browser saved for the current network. Before each test, one fake browser per key
 * (2g, 3g and wifi) is installed and saved, so every started intent names the package of the key
 * that was chosen. network() sets the active connection and the mobile type, and open() creates
 * the activity, takes the one intent it starts and checks that it finishes. The last tests cover a
 * saved browser that is missing, which opens settings, and one that cannot take the intent, which
 * opens settings with a report.
 */
package cz.dalririo.smartbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SmartBrowserActivityTest {

    private static final Uri LINK = Uri.parse("http://example.com/page");

    @Before
    public void saveBrowsers() {
        for (String key : new String[]{"2g", "3g", "wifi"}) {
            Browsers.install("org.browser." + key);
            // Each package name is org.browser. plus its key, so a started component's package
            // shows which key was read.
            Browsers.settings().edit().putString(key, "org.browser." + key).commit();
        }
    }

    private static void network(int type, int mobileType) {
        Context app = RuntimeEnvironment.getApplication();
        // A negative type means no active network, and the connectivity manager then reports null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, mobileType, true, NetworkInfo.State.CONNECTED));
        // The telephony manager is given the same mobile type, so the two managers agree.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(mobileType);
    }

    /** Starts SmartBrowserActivity as Android would and returns what it starts, checking it starts nothing more. */
    private static Intent open(Intent intent) {
        // Only create() runs, so the activity must do its work and finish within onCreate.
        SmartBrowserActivity activity = Robolectric.buildActivity(SmartBrowserActivity.class, intent).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A second started intent would mean the activity opened more than one thing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        return started;
    }

    @Test
    public void linkOpensInTheBrowserSavedForTheNetwork() {
        // EDGE on mobile picks 2g, LTE picks 3g, wifi picks wifi, and no network at all also falls
        // back to wifi.
        Object[][] cases = {
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "org.browser.2g"},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "org.browser.3g"},
                {ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN, "org.browser.wifi"},
                {-1, TelephonyManager.NETWORK_TYPE_UNKNOWN, "org.browser.wifi"}};
        for (Object[] c : cases) {
            network((Integer) c[0], (Integer) c[1]);
            Intent started = open(new Intent(Intent.ACTION_VIEW, LINK));
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(LINK, started.getData());
            // The component must be the installed activity of that package, for example
            // org.browser.3g.Main for LTE.
            assertEquals(new ComponentName((String) c[2], c[2] + ".Main"), started.getComponent());
        }
    }

    @Test
    public void shortcutWithoutUrlStartsTheBrowsersMainScreen() {
        network(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // MAIN with no data, as a home-screen shortcut sends, starts the browser's main screen.
        Intent started = open(new Intent(Intent.ACTION_MAIN));
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertNull(started.getData());
        assertEquals("org.browser.wifi", started.getComponent().getPackageName());
    }

    @Test
    public void voiceSearchOpensTheFirstResult() {
        network(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        Intent voice = new Intent("android.speech.action.VOICE_SEARCH_RESULTS");
        voice.putStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_URLS",
                new ArrayList<String>(Arrays.asList("http://first.example/", "http://second.example/")));
        Intent started = open(voice);
        // Only the first of the result URLs is opened.
        assertEquals(Uri.parse("http://first.example/"), started.getData());
        assertEquals("org.browser.wifi", started.getComponent().getPackageName());

        // Without a result URL the browser's main screen opens.
        for (ArrayList<String> urls : Arrays.asList(null, new ArrayList<String>())) {
            // Putting null replaces the earlier list, so the same intent also covers the case of
            // no list.
            voice.putStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_URLS", urls);
            started = open(voice);
            assertEquals(Intent.ACTION_MAIN, started.getAction());
            assertEquals("org.browser.wifi", started.getComponent().getPackageName());
        }
    }

    @Test
    public void settingsOpenOnceWhenNoSavedBrowserIsInstalled() {
        network(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // Nothing saved and a saved package that is not installed both lead to settings, without
        // the unsupported flag.
        for (String saved : new String[]{null, "org.browser.removed"}) {
            // putString with a null value removes the key.
            Browsers.settings().edit().putString("wifi", saved).commit();
            Intent started = open(new Intent(Intent.ACTION_VIEW, LINK));
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
            assertFalse(started.hasExtra("browserNotSupported"));
        }
    }

    @Test
    public void browserThatCantTakeTheIntentOpensSettingsWithTheReport() {
        network(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // Listed as a launcher activity, but no such activity can be started.
        ResolveInfo broken = new ResolveInfo();
        broken.activityInfo = new ActivityInfo();
        broken.activityInfo.name = "org.broken.Main";
        broken.activityInfo.packageName = "org.broken";
        broken.activityInfo.applicationInfo = new ApplicationInfo();
        broken.activityInfo.applicationInfo.packageName = "org.broken";
        // The broken entry is registered only for the MAIN launcher query; no activity exists that
        // could be started for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), broken);
        Browsers.settings().edit().putString("wifi", "org.broken").commit();
        // With activity checking on, starting an intent that no registered activity handles
        // throws, which is how the broken browser fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Intent started = open(new Intent(Intent.ACTION_MAIN));
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The report carries the flag and the failed intent's text naming org.broken, which
        // settings puts into the feedback mail.
        assertTrue(started.getBooleanExtra("browserNotSupported", false));
        assertTrue(started.getStringExtra("info").contains("org.broken"));
    }
}
