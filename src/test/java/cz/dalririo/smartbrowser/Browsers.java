/*
 * Test helpers that register a fake browser in Robolectric's package manager and open the same
 * private "settings" store the app's activities use, so a test can seed saved choices and check
 * them.
 */
package cz.dalririo.smartbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs other apps' browsers in Robolectric's package manager and reads the app's settings. */
final class Browsers {

    static void install(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity class is the package name plus ".Main", which the tests use to predict the
        // component a started intent names.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity);
        // DEFAULT and BROWSABLE with the http scheme make the package show up in the app's http
        // VIEW query.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        // The launcher filter lets a MAIN and LAUNCHER query find the same activity.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(activity, view);
        packageManager.addIntentFilterForActivity(activity, main);
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
