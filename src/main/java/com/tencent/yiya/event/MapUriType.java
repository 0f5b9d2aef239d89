package com.tencent.yiya.event;

/**
 * What a map app's address asks for: a place marked, or directions between two places.
 */
enum MapUriType
{
    MARKER, DIRECTION
}
