/*
 * Color mode choices whose ordinals are saved; reordering entries changes saved meanings.
 */
package com.gardatix.phoenix.coreui.theme.model

enum class ColorMode {
    LIGHT, DARK, SYSTEM
}
