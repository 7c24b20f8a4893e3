/*
 * Runs on its own thread: it first walks the whole external storage tree to collect .mp3 files,
 * then adds them one by one, writing progress into the activity's volatile fields and posting to
 * its handler. The cancel flag is checked only between files, so the walk itself always runs to
 * its end.
 */
package com.velrimex.musicplayer.activity;

import android.database.SQLException;
import android.os.Environment;

import com.velrimex.musicplayer.db.MusicDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the .mp3 files on the external storage and adds each to the library. Message 2 reports
 * progress, 1 the end and 0 a database error; a cancelled scan sends nothing more.
 */
class ScanThread extends Thread {
    final ScanStartListener parent;

    ScanThread(ScanStartListener parent) {
        this.parent = parent;
    }

    /**
     * Depth first; listFiles returns null for a directory it cannot read, which is then skipped.
     * The suffix check ignores case.
     */
    private void collect(File dir, ArrayList<File> found) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                collect(f, found);
            else if (f.getName().toLowerCase().endsWith(".mp3"))
                found.add(f);
        }
    }

    @Override
    public void run() {
        MusicActivityScan activity = parent.activity;
        ArrayList<File> found = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), found);
        try {
            for (File f : found) {
                if (!activity.scanning)
                    return;
                // "歌手 - 歌名.mp3"; a name without " - " is all title
                String name = f.getName().substring(0, f.getName().length() - 4);
                int dash = name.indexOf(" - ");
                if (dash < 0)
                    MusicDatabase.addSong(name, "未知歌手", f.getPath());
                else
                    MusicDatabase.addSong(name.substring(dash + 3), name.substring(0, dash), f.getPath());
                activity.currentPath = f.getPath();
                activity.musicCount++;
                // Whole percent of files handled: 3 of 8 gives 37. found is non-empty inside the
                // loop, so there is no division by zero.
                activity.progress = activity.musicCount * 100 / found.size();
                activity.handler.sendEmptyMessage(2);
            }
            if (activity.scanning)
                activity.handler.sendEmptyMessage(1);
        } catch (SQLException e) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
