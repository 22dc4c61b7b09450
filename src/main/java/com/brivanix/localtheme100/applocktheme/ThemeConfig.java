/*
 * Fixed locations for the theme check: a hidden folder at the root of external storage, two theme
 * subfolders inside it, and the files each subfolder must hold.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

import java.io.File;

public class ThemeConfig {
    private static final String domain = ".AppLockTheme";
    public static final String appDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + domain;

    /**
     * Order matters, since the checker pairs index 0 with theme468Files and any other folder with
     * theme368Files.
     */
    public static final String[] themeFolders = { "pattern_theme_468",
        "num_theme_368" };

    public static final String[] theme468Files = {
            "theme_468_icon.jpg",
            "theme_468.zip"
    };

    public static final String[] theme368Files = {
            "theme_368_icon.jpg",
            "theme_368.zip"
    };

}
