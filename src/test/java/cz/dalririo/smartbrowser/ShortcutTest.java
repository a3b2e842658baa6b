/*
 * Robolectric tests of the shortcut flow: the icon grid, the name chooser and what the caller does
 * with their result. choose() drives both screens by hand. It reads the intent the caller started
 * for a result, builds the next activity from it, and feeds each finished activity's result code
 * and intent back to the activity that started it. Shortcuts added from settings are found among
 * the application's broadcasts, while the launcher entry point hands the shortcut back as its own
 * result.
 */
package cz.dalririo.smartbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Before
    public void installBrowser() {
        Browsers.install("org.first");
        // Marks the guide as done, so the settings screen opened here does not start the guide.
        Browsers.settings().edit().putBoolean("firstRun", false).commit();
    }

    static List<Intent> installedShortcuts() {
        // Looks at every broadcast the application sent and keeps only the launcher's
        // install-shortcut action.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
    }

    /** Checks that the shortcut has this name and icon and opens SmartBrowserActivity. */
    static void assertShortcut(Intent shortcut, String name, String icon) {
        assertEquals(name, shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource iconResource = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is checked by resource name; grid position 5, for example, gives icon6.
        assertEquals("cz.dalririo.smartbrowser:drawable/" + icon, iconResource.resourceName);
        Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
        assertEquals(SmartBrowserActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** Picks an icon in the grid the caller opened and a name, and hands the result back to the caller. */
    private static void choose(Activity caller, int icon, String name) {
        IntentForResult toIcons = shadowOf(caller).getNextStartedActivityForResult();
        ShortcutIconChooserActivity icons = Robolectric.buildActivity(ShortcutIconChooserActivity.class, toIcons.intent).setup().get();
        GridView grid = (GridView) icons.findViewById(R.id.gridview);
        // The grid holds 36 icons, as many as poleIkon lists.
        assertEquals(36, grid.getCount());
        // A cell built for the position must carry a drawable, which shows the adapter resolved
        // the id.
        assertNotNull(((ImageView) grid.getAdapter().getView(icon, null, grid)).getDrawable());
        // Position and id are passed as equal values, matching IconViewAdapter's getItemId.
        grid.performItemClick(null, icon, icon);

        IntentForResult toName = shadowOf(icons).getNextStartedActivityForResult();
        ShortcutNameChooserActivity chooser = Robolectric.buildActivity(ShortcutNameChooserActivity.class, toName.intent).setup().get();
        ((EditText) chooser.findViewById(R.id.shortcutNameEditText)).setText(name);
        chooser.findViewById(R.id.shortcutNameButton1).performClick();
        assertTrue(chooser.isFinishing());

        // Each result is passed up by hand: the name chooser's to the icon grid, which must then
        // finish, and the grid's to the caller.
        shadowOf(icons).receiveResult(toName.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(icons.isFinishing());
        shadowOf(caller).receiveResult(toIcons.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
    }

    @Test
    public void settingsAddsTheChosenShortcutToTheHomeScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.button1).performClick();
        // Grid position 5 is the sixth icon, so the shortcut's resource name ends in icon6.
        choose(settings, 5, "News");
        assertEquals(1, installedShortcuts().size());
        assertShortcut(installedShortcuts().get(0), "News", "icon6");
    }

    @Test
    public void launcherGetsTheChosenShortcutAsItsResult() {
        // Started with ACTION_CREATE_SHORTCUT, as a launcher asks for a shortcut; the shortcut
        // then comes back as this activity's result intent.
        LauncherShortcuts launcher = Robolectric.buildActivity(LauncherShortcuts.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        choose(launcher, 0, "Web");
        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        // Position 0 gives the resource named icon, with no number.
        assertShortcut(shadowOf(launcher).getResultIntent(), "Web", "icon");
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void nameNeedsOneTo29CharactersAndBackingOutAddsNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.button1).performClick();
        IntentForResult toIcons = shadowOf(settings).getNextStartedActivityForResult();
        ShortcutIconChooserActivity icons = Robolectric.buildActivity(ShortcutIconChooserActivity.class, toIcons.intent).setup().get();
        ((GridView) icons.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        IntentForResult toName = shadowOf(icons).getNextStartedActivityForResult();
        ShortcutNameChooserActivity chooser = Robolectric.buildActivity(ShortcutNameChooserActivity.class, toName.intent).setup().get();

        EditText name = (EditText) chooser.findViewById(R.id.shortcutNameEditText);
        Button ok = (Button) chooser.findViewById(R.id.shortcutNameButton1);
        // The name field starts out holding the browser string.
        assertEquals(chooser.getString(R.string.browser), name.getText().toString());
        // Lengths 0 and 30 disable OK, while 1 and 29, the bounds that pass, enable it.
        for (int length : new int[]{0, 30}) {
            name.setText("x".repeat(length));
            assertFalse(ok.isEnabled());
        }
        for (int length : new int[]{1, 29}) {
            name.setText("x".repeat(length));
            assertTrue(ok.isEnabled());
        }

        // Backing out gives result code 0, the value of RESULT_CANCELED, and leaves the grid open.
        chooser.onBackPressed();
        assertEquals(0, shadowOf(chooser).getResultCode());
        shadowOf(icons).receiveResult(toName.intent, 0, shadowOf(chooser).getResultIntent());
        assertFalse(icons.isFinishing());
        // The grid, backed out as well, passes 0 to settings, which then sends no broadcast.
        icons.onBackPressed();
        assertEquals(0, shadowOf(icons).getResultCode());
        shadowOf(settings).receiveResult(toIcons.intent, 0, shadowOf(icons).getResultIntent());
        assertEquals(0, installedShortcuts().size());
    }
}
