/*
 * Text-entry kind a user message asks for, mapped by Moshi from @Json names such as
 * "NumericMasked"; any other string fails.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json

enum class RpcMediaStatusMessageInputType {
    @Json(name = "None")
    NONE,
    @Json(name = "AlphaNumeric")
    ALPHANUMERIC,
    @Json(name = "Numeric")
    NUMERIC,
    @Json(name = "AlphaNumericMasked")
    ALPHANUMERIC_MASKED,
    @Json(name = "NumericMasked")
    NUMERIC_MASKED,
}
