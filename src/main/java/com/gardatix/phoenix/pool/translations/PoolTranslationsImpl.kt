/*
 * Reads each pool label from the given Android Resources on every call, so the text follows that
 * Resources instance's current locale configuration; a missing string id makes getString throw
 * Resources.NotFoundException.
 */
package com.gardatix.phoenix.pool.translations

import android.content.res.Resources

import com.gardatix.phoenix.pool.R

/**
 * Implementation of [PoolTranslations], using Localized R.string.
 */
class PoolTranslationsImpl(private val resources: Resources) : PoolTranslations {
    override fun controls(): String = resources.getString(R.string.pool_controls)

    override fun off(): String = resources.getString(R.string.pool_off)

    override fun low(): String = resources.getString(R.string.pool_low)

    override fun med(): String = resources.getString(R.string.pool_med)

    override fun high(): String = resources.getString(R.string.pool_high)

    override fun emptyTemperature(): String = resources.getString(R.string.pool_empty_temperature)
}
