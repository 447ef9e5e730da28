package com.torvavel.history.ola.entity;

/**
 * An episode tapped to play, posted to MainActivity's play bar.
 */
public class InfoBar {
    private String title;
    private String playUrl;

    public InfoBar(String title, String playUrl) {
        this.title = title;
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
