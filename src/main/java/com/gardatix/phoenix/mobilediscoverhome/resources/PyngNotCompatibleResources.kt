/*
 * Supplies the display strings for the incompatible-Pyng prompt: title, cancel and download
 * labels.
 */
package com.gardatix.phoenix.mobilediscoverhome.resources

interface PyngNotCompatibleResources {
    fun downloadAppTitle(): String
    fun cancel(): String
    fun downloadApp(): String
}
