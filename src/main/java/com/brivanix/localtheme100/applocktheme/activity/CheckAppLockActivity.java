/*
 * On launch, decides whether the bundled theme assets need copying to external storage. If the
 * app-lock package is absent, it shows an install screen wired to AppLockInstallListener.
 * Otherwise it checks that every theme folder under ThemeConfig.appDir holds its required files,
 * and if not, lists each theme's asset folder and hands the combined entries to CopyService. In
 * those two cases the activity finishes at once, and onStop finishes it in every case.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme67.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {
    /**
     * Assigned in onCreate before the install listener exists, so the listener always finds it
     * set.
     */
    Tracker tracker;

    /**
     * Scans every installed package and compares names ignoring case; an empty or null name
     * returns false without querying.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            System.out.println("pinfo.size() = " + pinfo.size());
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                if (pi.packageName.equalsIgnoreCase(packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    private boolean isThemeInstalled() {
        // Starts false, so an empty themeFolders list would report not installed.
        boolean isAllThemeInstalled = false;
        for (String folder : ThemeConfig.themeFolders) {
            File dir = new File(ThemeConfig.appDir, folder);
            if (!dir.exists()) {
                isAllThemeInstalled = false;
                break;
            }
            File[] files = dir.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read, which
            // counts as not installed.
            if (files == null) {
                isAllThemeInstalled = false;
                break;
            }

            // Keyed by file name so each required name is a single containsKey lookup; extra files
            // in the folder are ignored.
            Map<String, String> fileMap = new HashMap<String, String>();
            for (File file : files) {
                fileMap.put(file.getName(), file.getAbsolutePath());
            }

            isAllThemeInstalled = false;
            // A folder other than index 0 is checked against the 368 list, so a third folder would
            // be too.
            if (folder.equals(ThemeConfig.themeFolders[0])) {
                isAllThemeInstalled = true;
                for (String file : ThemeConfig.theme468Files) {
                    if (!fileMap.containsKey(file)) {
                        isAllThemeInstalled = false;
                        break;
                    }
                }
            } else {
                isAllThemeInstalled = true;
                for (String file : ThemeConfig.theme368Files) {
                    if (!fileMap.containsKey(file)) {
                        isAllThemeInstalled = false;
                        break;
                    }
                }
            }

            // Stops at the first incomplete folder so false is returned; a complete folder leaves
            // true and the loop goes on.
            if (isAllThemeInstalled == false) {
                break;
            }
        }
        return isAllThemeInstalled;
    }

    /**
     * Lists only the direct entries of the named asset folder, each tagged with that folder; on
     * IOException it returns what was gathered, possibly nothing.
     */
    public ArrayList<ThemeFileEntity> listThemeFiles(String folder) {
        ArrayList<ThemeFileEntity> allFileName = new ArrayList<ThemeFileEntity>();

        AssetManager am = getAssets();
        try {
            String[] files = am.list(folder);
            for (String file : files) {
                allFileName.add(new ThemeFileEntity(file, folder));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return allFileName;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
        tracker.setScreenName("启动程序");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (!isPackageInstalled(this, "com.brivanix.app.lock.applock")) {
            setContentView(R.layout.activity_check_app_lock);
            findViewById(R.id.activity_check_app_lock_install).setOnClickListener(
                    new AppLockInstallListener(this));
        } else {
            if (isThemeInstalled()) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                // Entries from both folders go into one list in themeFolders order, passed to
                // CopyService under the key ThemeFileEntityList.
                ArrayList<ThemeFileEntity> allThemeFile = new ArrayList<ThemeFileEntity>();
                for (String folder : ThemeConfig.themeFolders) {
                    allThemeFile.addAll(listThemeFiles(folder));
                }

                Intent i = new Intent(this, CopyService.class);
                i.putParcelableArrayListExtra("ThemeFileEntityList", allThemeFile);
                startService(i);
            }
            // Neither branch here sets a layout, so the activity closes right after the toast or
            // the service start.
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the install screen, for example for the store, ends the activity, so the next
        // launch runs onCreate and checks the package again.
        super.onStop();
        finish();
    }
}
