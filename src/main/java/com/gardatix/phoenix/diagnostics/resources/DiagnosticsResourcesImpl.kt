/*
 * Implements the diagnostics text lookup by reading string resources from the Android Resources
 * passed in.
 */
package com.gardatix.phoenix.diagnostics.resources

import android.content.res.Resources
import com.gardatix.phoenix.diagnostics.R

class DiagnosticsResourcesImpl(val resources: Resources) : DiagnosticsResources {

    /**
     * Each call looks the string up again; nothing is cached here.
     */
    override fun submitMessage(): String =
        resources.getString(R.string.diagnostics_submitMessage)

    override fun submit(): String =
        resources.getString(R.string.diagnostics_submit)

}
