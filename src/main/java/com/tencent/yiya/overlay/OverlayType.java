package com.tencent.yiya.overlay;

/**
 * Enum for Overlay type
 */
enum OverlayType {
    /**
     * Overlay kinds. Only the constant names are defined here.
     */
    MARKER,
    GEOCODER,
    GEODECODER,
    PLACE_SEARCH,
    PLACE_DETAIL,
    LINE,
    DIRECTION,
}
