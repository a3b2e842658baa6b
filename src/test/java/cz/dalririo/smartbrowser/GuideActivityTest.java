/*
 * Robolectric tests of the first-run guide, each opening it the way a fresh install does: a
 * settings screen starts the guide, and that intent builds a new GuideActivity. Two fake browsers
 * are installed first so the browser spinners have more than one row. The tests move through pages
 * with the right and left buttons or the back key and read the page number from the title. They
 * then check the saved browser keys, the intent that asks for a default browser, the install
 * button and the shortcut broadcast.
 */
package cz.dalririo.smartbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private GuideActivity guide;

    @Before
    public void installBrowsers() {
        Browsers.install("org.first");
        Browsers.install("org.second");
    }

    /**
     * Relies on a fresh store: with firstRun unset, the settings screen starts the guide, and the
     * intent it started becomes the guide's own.
     */
    private ActivityController<GuideActivity> openFromFirstRun() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        guide = controller.get();
        return controller;
    }

    private String title() {
        return ((TextView) guide.findViewById(R.id.guidetTitle)).getText().toString();
    }

    private void click(int button) {
        guide.findViewById(button).performClick();
    }

    private void back() {
        // Calls onKeyDown directly, so the guide's own key handling is what gets tested.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstRunWalksThroughTheSevenPages() {
        openFromFirstRun();
        // Indexed by page - 1, and only entries 2 to 4 are read, for pages 3, 4 and 5.
        int[] spinners = {0, 0, R.id.guideSpinner1, R.id.guideSpinner2, R.id.guideSpinner3};
        String[] keys = {null, null, "2g", "3g", "wifi"};
        for (int page = 1; page <= 7; page++) {
            assertTrue(title(), title().startsWith(page + ". "));
            if (page >= 3 && page <= 5) {
                Spinner spinner = (Spinner) guide.findViewById(spinners[page - 1]);
                assertEquals(View.VISIBLE, spinner.getVisibility());
                // Picking row 1 must save that browser's package under the page's key at once;
                // page 4, for example, saves into 3g.
                spinner.setSelection(1);
                assertEquals(guide.browserList.get(1).activityInfo.packageName, Browsers.settings().getString(keys[page - 1], null));
            }
            if (page < 7) {
                click(R.id.guideButtonRight);
            }
        }
        assertEquals("7. " + guide.getString(R.string.set_as_default), title());

        // Left goes back one page and the back key one more, from 7 to 6 to 5; three right presses
        // from 5 reach 7 and then press once more on 7.
        click(R.id.guideButtonLeft);
        assertTrue(title().startsWith("6. "));
        back();
        assertTrue(title().startsWith("5. "));
        click(R.id.guideButtonRight);
        click(R.id.guideButtonRight);
        click(R.id.guideButtonRight);
        // The press on page 7 must ask Android for a default with an http VIEW, clear firstRun and
        // finish the guide.
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://"), started.getData());
        assertFalse(Browsers.settings().getBoolean("firstRun", true));
        assertTrue(guide.isFinishing());

        // With firstRun now false, a new settings screen starts nothing, so the guide shows only
        // once.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void backOnTheFirstPageClosesTheGuide() {
        openFromFirstRun();
        back();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void installButtonShowsOnlyWithoutOpera() {
        ActivityController<GuideActivity> controller = openFromFirstRun();
        // Page 2 carries the install button.
        click(R.id.guideButtonRight);
        View install = guide.findViewById(R.id.guideButtonInstall);
        assertEquals(View.VISIBLE, install.getVisibility());
        // A different 2g value is written first, so the assert shows that the click overwrote it.
        Browsers.settings().edit().putString("2g", "org.first").commit();
        install.performClick();
        assertEquals("com.opera.mini.android", Browsers.settings().getString("2g", null));
        assertEquals(Uri.parse("market://search?q=com.opera.mini.android"), shadowOf(guide).getNextStartedActivity().getData());

        Browsers.install("com.opera.mini.android");
        // Pause and resume make the guide look at the installed packages again; once the package
        // is present, the button is gone.
        controller.pause().resume();
        assertEquals(View.GONE, install.getVisibility());
    }

    @Test
    public void tickedCheckboxSendsOneShortcut() {
        openFromFirstRun();
        // Five presses from page 1 reach page 6, where the checkbox is, and the sixth reaches 7
        // with the box unticked, sending no shortcut.
        for (int page = 1; page < 6; page++) {
            click(R.id.guideButtonRight);
        }
        click(R.id.guideButtonRight);
        assertEquals(0, ShortcutTest.installedShortcuts().size());

        click(R.id.guideButtonLeft);
        ((CheckBox) guide.findViewById(R.id.guideCheckBox)).setChecked(true);
        // After the box is ticked, reaching page 7 twice must still leave exactly one shortcut
        // broadcast, named with the browser string and using icon4.
        click(R.id.guideButtonRight);
        click(R.id.guideButtonLeft);
        click(R.id.guideButtonRight);
        assertEquals(1, ShortcutTest.installedShortcuts().size());
        ShortcutTest.assertShortcut(ShortcutTest.installedShortcuts().get(0), guide.getString(R.string.browser), "icon4");
    }
}
