/*
 * Status values of a video response, each paired with its exact lowercase wire string.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

enum class VideoResponseStatus(val value: String) {
    Started("started"),
    Stopped("stopped"),
    Retry("retrying"),
    Queued("queued"),
    Resized("resized"),
    Connecting("connecting"),
    Error("error");
}
