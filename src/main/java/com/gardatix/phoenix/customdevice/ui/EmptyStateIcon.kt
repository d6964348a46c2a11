/*
 * Chooses the empty-screen image: AUDIO maps to one drawable, VIDEO to another.
 */
package com.gardatix.phoenix.customdevice.ui

enum class EmptyStateIcon {
    AUDIO, VIDEO
}
