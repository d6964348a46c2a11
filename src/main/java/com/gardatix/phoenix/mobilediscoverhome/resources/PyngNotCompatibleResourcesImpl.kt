/*
 * Reads the prompt strings from Android resources on each call, so they follow the configuration
 * current at that moment.
 */
package com.gardatix.phoenix.mobilediscoverhome.resources

import android.content.res.Resources
import com.gardatix.phoenix.mobilediscoverhome.R

class PyngNotCompatibleResourcesImpl(
    private val resources: Resources
) : PyngNotCompatibleResources {

    /**
     * The title comes from the download message string rather than a separate title entry.
     */
    override fun downloadAppTitle(): String = resources.getString(R.string.mobilediscoverhome_downloadSgMessage)

    override fun cancel(): String = resources.getString(R.string.mobilediscoverhome_cancel)

    override fun downloadApp(): String = resources.getString(R.string.mobilediscoverhome_downloadApp)
}
