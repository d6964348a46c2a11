package com.gardatix.phoenix.gardatix.net

/**
 * Standard Java protocol name for TLS 1.2.
 */
private const val TLS_VERSION = "TLSv1.2"
