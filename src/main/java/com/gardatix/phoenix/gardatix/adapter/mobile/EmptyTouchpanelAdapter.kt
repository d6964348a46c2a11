/*
 * Declares only a file-private tag built from MobileTouchpanelAdapter's canonical class name.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

private val TAG = MobileTouchpanelAdapter::class.java.canonicalName
