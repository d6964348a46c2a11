/*
 * Reads each label from the supplied Android Resources on every call, with no caching, so the text
 * comes from whatever configuration that Resources object holds.
 */
package com.gardatix.phoenix.mediamore.resources

import android.content.res.Resources

import com.gardatix.phoenix.mediamore.R

class MediaMoreResourcesImpl(val resources: Resources) : MediaMoreResources {

    override fun speakerSettings(): String = resources.getString(R.string.mediamore_speakerSettings)

    override fun additionalFunctions(): String = resources.getString(R.string.mediamore_additionalFunctions)
}
