/*
 * Supplies Android style resource ids for gray and red subtitle text.
 */
package com.gardatix.phoenix.resources

interface CommonResources {
    fun textSubtitleGray(): Int

    fun textSubtitleRed(): Int
}
