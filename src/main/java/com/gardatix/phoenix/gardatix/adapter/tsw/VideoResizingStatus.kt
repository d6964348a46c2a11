/*
 * Lists three stages of a video resize, visible within this module only.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

internal enum class VideoResizingStatus {
    NeedsResizing,
    ShouldResize,
    FinishedResizing
}
