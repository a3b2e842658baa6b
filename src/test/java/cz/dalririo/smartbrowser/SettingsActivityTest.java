/*
 * Robolectric tests of the settings screen, with two fake browsers installed. Most tests open it
 * through open(), which marks the guide as done; the first-run test builds it directly instead.
 * The tests check that a spinner pick is saved under its network key and preselected when the
 * screen reopens, and that the app leaves itself out of the list. They also cover the hand-over to
 * the guide, the menu items, the default-browser button, the feedback mail for an unsupported
 * browser, and the out-of-date notice, which is forced through the Expired subclass.
 */
package cz.dalririo.smartbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void installBrowsers() {
        Browsers.install("org.first");
        Browsers.install("org.second");
    }

    /** A settings screen as it opens once the guide is done. */
    private static SettingsActivity open(Intent intent) {
        // Without this flag the screen would start the guide, as the first-run test shows.
        Browsers.settings().edit().putBoolean("firstRun", false).commit();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second, so work queued by a click has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickedBrowserIsSavedAndPreselected() {
        SettingsActivity settings = open(new Intent());
        ((Spinner) settings.findViewById(R.id.spinner2)).setSelection(1);
        String picked = settings.browserList.get(1).activityInfo.packageName;
        assertEquals(picked, Browsers.settings().getString("3g", null));
        assertFalse(picked.equals(Browsers.settings().getString("2g", null)));

        SettingsActivity reopened = open(new Intent());
        // Reopened, the saved 3g package comes back as row 1, while spinner1 stays at row 0.
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinner2)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) reopened.findViewById(R.id.spinner1)).getSelectedItemPosition());
    }

    @Test
    public void browserListLeavesThisAppOut() {
        SettingsActivity settings = open(new Intent());
        // Only the two fake browsers are listed, because browserListInitiate filters out the app's
        // own http handler.
        assertEquals(2, settings.browserList.size());
        assertEquals(2, ((Spinner) settings.findViewById(R.id.spinner1)).getCount());
    }

    @Test
    public void firstRunHandsOverToTheGuideUnlessABrowserWasSaved() {
        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // On a fresh store the screen starts the guide and records guideStarted.
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Browsers.settings().getBoolean("guideStarted", false));

        // clear() also wipes firstRun and guideStarted, so only the saved wifi browser sets this
        // run apart from the first one; then no guide starts and firstRun becomes false.
        Browsers.settings().edit().clear().putString("wifi", "org.first").commit();
        SettingsActivity saved = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(shadowOf(saved).getNextStartedActivity());
        assertFalse(Browsers.settings().getBoolean("firstRun", true));
    }

    @Test
    public void menuOpensTheGuideAndTheVersion() {
        SettingsActivity settings = open(new Intent());
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(settings).clickMenuItem(R.id.guide));
        assertEquals(GuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(settings).clickMenuItem(R.id.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertTrue(shadowOf(about).getMessage().toString().contains("1.8.1"));
    }

    @Test
    public void secondButtonAsksForTheDefaultBrowser() {
        SettingsActivity settings = open(new Intent());
        settings.findViewById(R.id.button2).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://"), started.getData());
    }

    @Test
    public void unsupportedBrowserDialogComposesTheFeedbackMail() {
        // The extras have the shape SmartBrowserActivity sends when a browser fails: the flag and
        // the failed intent's text.
        SettingsActivity settings = open(new Intent().putExtra("browserNotSupported", true).putExtra("info", "Intent { cmp=org.broken/.Main }"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail as EXTRA_INTENT, and the mail's text must carry the failed
        // intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("cmp=org.broken/.Main"));
    }

    @Test
    public void outOfDateNoticeShowsOnlyWhileOutOfDate() {
        open(new Intent());
        // With the real outOfDate check, no notice is shown, so no dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Expired expired = Robolectric.buildActivity(Expired.class).setup().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(expired.getString(R.string.out_of_date), shadowOf(notice).getTitle().toString());
    }

    /** Settings on a day past the expiry date. */
    public static class Expired extends SettingsActivity {
        @Override
        protected boolean outOfDate() {
            // Forces the check on, so the notice shows no matter what today's date is.
            return true;
        }
    }
}
