package com.tencent.yiya.music;

/**
 * A song of the music scene's play list: type 0 a local file (url = its path), type 1 a song on the
 * net with one or more addresses, tried in turn.
 */
public final class MusicItem
{
    public final int type;
    public final String title;
    public final String artist;
    public final String url;
    private final String[] urls;
    private int urlIndex;

    public MusicItem(int type, String title, String artist, String... urls)
    {
        this.type = type;
        this.title = title;
        this.artist = artist;
        this.urls = urls;
        this.url = urls.length > 0 ? urls[0] : null;
    }

    public String getUrl()
    {
        return urlIndex < urls.length ? urls[urlIndex] : null;
    }

    public int getUrlIndex()
    {
        return urlIndex;
    }

    public int getUrlCount()
    {
        return urls.length;
    }

    public void nextUrl()
    {
        urlIndex++;
    }

    public void resetUrlIndex()
    {
        urlIndex = 0;
    }
}
