/*
 * Three connecting states, with no behavior attached to any of them.
 */
package com.gardatix.phoenix.roommedia.ui

enum class MediaConnectingStatus {
    NONE,
    GRAY,
    RED
}
