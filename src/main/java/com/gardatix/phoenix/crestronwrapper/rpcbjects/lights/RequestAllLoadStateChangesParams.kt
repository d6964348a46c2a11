/*
 * Carries the minimumTime value sent with RequestAllLoadStateChangedEvents, serialized under the
 * minimumTime name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class RequestAllLoadStateChangesParams(@SerializedName("minimumTime") private val minimumTime: Int) : Params
