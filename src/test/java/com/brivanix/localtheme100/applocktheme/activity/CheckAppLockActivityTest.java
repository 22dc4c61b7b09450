/*
 * Robolectric tests of the launcher activity. Without the lock app it shows an install button
 * whose click opens a store link; with the lock app it starts CopyService, and the copied files
 * are compared byte for byte with the APK assets. setUp empties the theme folders first, because
 * files under ThemeConfig.appDir outlive a test. Analytics hits are checked through the "GAv4" log
 * lines that the stub Tracker writes and ShadowLog collects.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcel;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme67.applocktheme.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {
    private static final String LOCK_APP = "com.brivanix.app.lock.applock";
    private final AppLockThemeApplication app = (AppLockThemeApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        // External storage outlives a test here: each one starts with no theme copied.
        for (String folder : ThemeConfig.themeFolders) {
            // listFiles gives null when the folder does not exist yet, as before any copy.
            File[] copied = new File(ThemeConfig.appDir, folder).listFiles();
            for (File file : copied == null ? new File[0] : copied) {
                file.delete();
            }
            // A directory can only be deleted once empty, hence this comes after its files.
            new File(ThemeConfig.appDir, folder).delete();
        }
    }

    /** Starts the manifest's launcher activity, resolved as a home screen does. */
    private ActivityController<? extends CheckAppLockActivity> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        // The resolved class is loaded by name and checked as a CheckAppLockActivity subclass;
        // setup drives it through create, start and resume to a visible window.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(CheckAppLockActivity.class), main).setup();
    }

    private boolean logged(String hit) {
        // Matches a substring of the stub Tracker's line, which holds the screen name and the hit
        // map.
        return ShadowLog.getLogsForTag("GAv4").stream().anyMatch(item -> item.msg.contains(hit));
    }

    @Test
    public void startWithoutLockAppShowsInstallScreenThroughOneTracker() throws Exception {
        CheckAppLockActivity activity = launch().get();
        assertTrue(activity.findViewById(R.id.activity_check_app_lock_install).isShown());
        assertFalse(activity.isFinishing());
        // The activity must reuse the application's one tracker, not build its own.
        assertSame(activity.tracker, app.getTracker());
        assertTrue(logged("screen=启动程序 {&t=screenview}"));
    }

    @Test
    public void leavingTheScreenClosesIt() throws Exception {
        ActivityController<? extends CheckAppLockActivity> controller = launch();
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }

    /** Clicks install where only links of this scheme have an activity. */
    private Uri clickInstall(String scheme) throws Exception {
        // With checkActivities on, startActivity throws when nothing resolves the intent, so the
        // click must pick a link that some activity handles.
        shadowOf(app).checkActivities(true);
        ComponentName store = new ComponentName("store", "store.Page");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // A fake store activity accepting ACTION_VIEW for only the given scheme decides which link
        // the click may open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        CheckAppLockActivity activity = launch().get();
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();
        assertTrue(logged("&ea=下载AppLock"));
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        // Both the store link and the web link must name the lock app's package as the id
        // parameter.
        assertEquals(LOCK_APP, page.getQueryParameter("id"));
        return page;
    }

    @Test
    public void installOpensStoreApp() throws Exception {
        assertEquals("market", clickInstall("market").getScheme());
    }

    @Test
    public void installFallsBackToWebPageWithoutStoreApp() throws Exception {
        // With only http handled, the click must fall back to a web page on play.google.com.
        assertEquals("play.google.com", clickInstall("http").getHost());
    }

    /** With the lock app installed, starts the app and runs the service it started, its intent parcelled. */
    private CheckAppLockActivity startAndCopy() throws Exception {
        PackageInfo lockApp = new PackageInfo();
        lockApp.packageName = LOCK_APP;
        // Registering the package makes the activity see the lock app as installed.
        shadowOf(app.getPackageManager()).installPackage(lockApp);
        CheckAppLockActivity activity = launch().get();
        Parcel parcel = Parcel.obtain();
        // Writing the started intent to a parcel and reading it back checks that the
        // ThemeFileEntity list survives parcelling, as across processes.
        shadowOf(app).getNextStartedService().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // startCommand(0, 1) passes flags 0 and startId 1; onStartCommand copies synchronously, so
        // the files exist on return.
        Robolectric.buildService(CopyService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        return activity;
    }

    @Test
    public void startWithLockAppCopiesEveryThemeAsset() throws Exception {
        assertTrue(startAndCopy().isFinishing());
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        int copied = 0;
        for (String folder : ThemeConfig.themeFolders) {
            for (String name : app.getAssets().list(folder)) {
                try (InputStream asset = app.getAssets().open(folder + "/" + name)) {
                    assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(ThemeConfig.appDir, folder + "/" + name).toPath()));
                }
                copied++;
            }
        }
        // Four assets across the theme folders; a zero count would leave the byte checks above
        // checking nothing.
        assertEquals(4, copied);
    }

    @Test
    public void themesCountAsInstalledOnlyWithEveryFile() throws Exception {
        startAndCopy();
        assertTrue(launch().get().isFinishing());
        assertEquals(app.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        // With every file present, no copy service may be started.
        assertNull(shadowOf(app).getNextStartedService());

        // Removing one file of the second theme must trigger copying again.
        new File(ThemeConfig.appDir, ThemeConfig.themeFolders[1] + "/" + ThemeConfig.theme368Files[1]).delete();
        launch();
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());

        setUp();
        // A plain file in place of the first theme folder: launching must still finish the
        // activity.
        new File(ThemeConfig.appDir, ThemeConfig.themeFolders[0]).createNewFile();
        assertTrue(launch().get().isFinishing());
    }
}
