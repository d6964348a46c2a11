/*
 * Argument payload for the SelectAccount call built by IRpcMediaSourcesSixImpl, serialized under
 * keys sourceId and mediaSourceAccountId.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SelectAccountParams(@SerializedName("sourceId") val sourceId: Int,
                                        @SerializedName("mediaSourceAccountId") val mediaSourceAccountId: String
) : Params
