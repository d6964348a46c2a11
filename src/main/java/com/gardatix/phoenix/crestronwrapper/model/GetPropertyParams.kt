/*
 * Parameter object holding one property name, which Gson serializes under key propName.
 */
package com.gardatix.phoenix.crestronwrapper.model

import com.google.gson.annotations.SerializedName

class GetPropertyParams(@SerializedName("propName") val propName: String) : Params
