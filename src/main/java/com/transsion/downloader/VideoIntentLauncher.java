/*
 * Once a MediaPlayer finishes preparing, starts an activity for a custom video action, passing the
 * file's absolute path as url and its name as title in the extras. The new-task flag allows the
 * launch from a context that is not an activity. The player is released whether or not the launch
 * succeeds.
 */
package com.transsion.downloader;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import java.io.File;

final class VideoIntentLauncher implements MediaPlayer.OnPreparedListener {
    final File file;
    final Context context;

    VideoIntentLauncher(File file, Context context) {
        this.file = file;
        this.context = context;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            Intent videoIntent = new Intent("campus.intent.action.video");
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("url", file.getAbsolutePath());
            bundle.putString("title", file.getName());
            videoIntent.putExtras(bundle);
            context.startActivity(videoIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            player.release();
        }

    }
}
