/*
 * Opens a browser chosen by the current connection type and then finishes, without a UI of its
 * own. It builds the field intent: a launcher intent when there is no URI, or a browsable view of
 * the URI. It sorts the network into the keys "2g", "3g" or "wifi", and setIntentProperties pins
 * the intent to the package saved under that key. If no saved browser matches or outOfDate()
 * holds, settings open instead. If starting the browser fails, settings open with
 * "browserNotSupported" and "info" extras. Every path calls finish().
 */
package cz.dalririo.smartbrowser;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SmartBrowserActivity extends BaseActivity {

    private Intent intent = null;

    @SuppressLint("ParserError")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        Log.i("info", "" + Build.VERSION.SDK_INT);

        Uri data;

        Intent launchIntent = this.getIntent();

        // Both halves test the same action, so the SDK level makes no difference. The first URL
        // from voice search is opened; without one, the browser's main screen.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) && launchIntent.getAction().equals("android.speech.action.VOICE_SEARCH_RESULTS")
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) && launchIntent.getAction().equals("android.speech.action.VOICE_SEARCH_RESULTS")) {

            ArrayList<String> resultUrls = launchIntent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_URLS");

            // An absent or empty URL list gives null data, which leads to the launcher intent
            // below.
            String searchUrl = resultUrls == null || resultUrls.isEmpty() ? null : resultUrls.get(0);
            data = searchUrl == null ? null : Uri.parse(searchUrl);

        } else {

            data = getIntent().getData();

        }

        if (data == null) {

            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

        } else {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(data);

        }


        // zjištění stavu sítě
        Boolean browserMissing = true;
        // With no active network, getActiveNetworkInfo() returns null and the call below throws.
        // The catch then falls back to the "wifi" key, as it does for a disconnected or Wi-Fi
        // network.
        try {
            if (networkInfo.isConnected() && cm.getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_WIFI) {   // mobilní data

                // GPRS, EDGE, iDEN, CDMA and 1xRTT count as "2g". Any other mobile type, including
                // unknown, counts as "3g". For example, an LTE connection reads the "3g" choice.
                if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE
                        || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_IDEN || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA
                        || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT) {   // 2g

                    browserMissing = setIntentProperties("2g", data);

                } else {   // 3g

                    browserMissing = setIntentProperties("3g", data);

                }

            } else {   // wifi

                browserMissing = setIntentProperties("wifi", data);

            }
        } catch (NullPointerException e) {

            browserMissing = setIntentProperties("wifi", data);

        }

        // browserMissing is true when no saved browser is installed for this network. Then, or when
        // outOfDate() holds, settings are opened instead.
        if (browserMissing || outOfDate()) {

            // This replaces the browser intent in the field, so the startActivity below opens
            // settings.
            this.intent = new Intent(this, SettingsActivity.class);
            Log.e("info", "The app is out of date!");

            this.startActivity(intent);
            finish();
            return;

        }


        try {

            Log.i("info", "Launching browser...");
            this.startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // "info" carries the failed intent's text, which SettingsActivity puts into its
            // feedback message body.
            Intent newIntent = new Intent();
            newIntent.setClass(this, SettingsActivity.class);
            newIntent.putExtra("browserNotSupported", true);
            newIntent.putExtra("info", intent.toString() == null ? "" : intent.toString());
            Log.e("error", "Launching failed, invoking mail form!");
            this.startActivity(newIntent);

        } finally {
            // Runs after both the success and the failure branch, so this activity never stays on
            // screen.
            finish();

        }


    }

    /**
     * Looks up the package saved under nazev (empty if unset), queries the activities able to
     * handle a matching launcher or view intent, and finds one whose package equals the saved
     * value. If several match, the last one in the list wins. On a match it sets that class on the
     * field intent, so it must be called after intent is built. Returns true when nothing matched,
     * including when the key is unset.
     */
    private boolean setIntentProperties(String nazev, Uri data) {

        boolean neniClass = false;
        String selected = settings.getString(nazev, "");

        Intent mainIntent;

        if (data == null) {

            mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        } else {

            mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));

        }

        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

        String packageString = null;
        String className = null;

        for (ResolveInfo info : list) {

            if (selected.equals(info.activityInfo.applicationInfo.packageName)) {

                packageString = selected;
                className = info.activityInfo.name;
                Log.i("info", packageString + " will be launched.");

            }

        }


        if (packageString == null) {

            neniClass = true;

        } else {

            intent.setClassName(packageString, className);

        }


        return neniClass;

    }

}
