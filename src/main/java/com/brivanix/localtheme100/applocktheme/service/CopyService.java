/*
 * Takes the parcelled list under the extra "ThemeFileEntityList" and copies each asset out of the
 * APK into the same folder name under ThemeConfig.appDir. An IOException on one entry is printed
 * and the loop goes on with the next, so one bad asset never stops the rest.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Copies each listed theme asset to ThemeConfig.appDir/<folder>/<file>, then stops. */
public class CopyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<ThemeFileEntity> list = intent.getParcelableArrayListExtra("ThemeFileEntityList");
        // Every copy runs synchronously inside this call, so stopSelf is reached only after each
        // entry was tried.
        for (ThemeFileEntity entity : list) {
            try {
                copy(entity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stopping by startId leaves the service running if a newer start command arrived in the
        // meantime.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void copy(ThemeFileEntity entity) throws IOException {
        File dir = new File(ThemeConfig.appDir, entity.getFolder());
        // The mkdirs result is not checked; if the folder is missing, the FileOutputStream below
        // throws and only that entry is skipped.
        dir.mkdirs();
        try (InputStream in = getAssets().open(entity.getFolder() + "/" + entity.getFileName());
                OutputStream out = new FileOutputStream(new File(dir, entity.getFileName()))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
