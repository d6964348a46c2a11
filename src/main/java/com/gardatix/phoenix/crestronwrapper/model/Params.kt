/*
 * Empty marker interface implemented by GetPropertyParams and RegisterEventParams as parameter
 * types.
 */
package com.gardatix.phoenix.crestronwrapper.model

interface Params
