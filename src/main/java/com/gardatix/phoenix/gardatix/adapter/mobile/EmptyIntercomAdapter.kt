/*
 * Declares only a file-private tag built from MobileIntercomAdapter's canonical class name.
 */
package com.gardatix.phoenix.gardatix.adapter.mobile

private val TAG = MobileIntercomAdapter::class.java. canonicalName
