package com.torvavel.history.ola.entity;

/**
 * An episode tapped to play, posted to MainActivity's play bar.
 */
public class InfoBar {
    private String title;
    private String paly_url;

    public InfoBar(String title, String paly_url) {
        this.title = title;
        this.paly_url = paly_url;
    }

    public String getTitle() {
        return title;
    }

    public String getPaly_url() {
        return paly_url;
    }
}
