/*
 * On a MediaPlayer error, starts the stored intent from the stored context and releases the player
 * in every case. Returning false tells MediaPlayer the error was not handled, so a completion
 * listener still runs.
 */
package com.transsion.downloader;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final Context context;
    final Intent intent;

    PlaybackErrorListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return false;
    }
}
