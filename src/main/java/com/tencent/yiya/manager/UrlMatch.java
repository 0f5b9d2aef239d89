package com.tencent.yiya.manager;

/**
 * A link found in a message's text and where it starts.
 */
final class UrlMatch
{
    final String url;
    final int index;

    UrlMatch(YiyaViewController controller, String url, int index)
    {
        this.url = url;
        this.index = index;
    }
}
