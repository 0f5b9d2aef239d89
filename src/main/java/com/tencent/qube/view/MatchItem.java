package com.tencent.qube.view;

/**
 * A row of the address bar's match list: the text shown and the address behind it. A submit row
 * loads its address; another row only puts its text into the box.
 */
public class MatchItem {
    private final String text;
    private final String url;
    private final boolean submit;

    public MatchItem(String text, String url, boolean submit) {
        this.text = text;
        this.url = url;
        this.submit = submit;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSubmit() {
        return submit;
    }
}
