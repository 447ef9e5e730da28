package com.torvavel.history.ola.util;

import android.media.MediaPlayer;

/**
 * The app's one audio player: plays an episode's URL, pauses and resumes it, and seeks.
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil instance;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String url = "";
    private boolean prepared = false;

    private MediaPlayerUtil() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
    }

    public static MediaPlayerUtil getMediaPlayer() {
        if (instance == null)
            instance = new MediaPlayerUtil();
        return instance;
    }

    /**
     * Stops whatever plays and starts url once it is prepared.
     */
    public void player(String url) {
        this.url = url;
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses url while it plays, resumes it when paused, and starts it when another or none is
     * loaded.
     */
    public void pauseOrRestart(String url) {
        if (!prepared || !url.equals(this.url)) {
            player(url);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPos() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setPosition(int pos) {
        if (prepared) {
            mediaPlayer.seekTo(pos);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }
}
