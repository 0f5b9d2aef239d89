package com.tencent.qrcode;

/**
 * Where CaptureResultHandler's scan loop is: waiting for a frame's decode (PREVIEW), after a
 * result (SUCCESS), or stopped (DONE).
 */
enum ResultState {
    PREVIEW,
    SUCCESS,
    DONE
}
