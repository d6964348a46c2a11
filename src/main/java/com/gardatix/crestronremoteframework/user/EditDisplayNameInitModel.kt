/*
 * Gson request body holding the new display name under the JSON key newName.
 */
package com.gardatix.crestronremoteframework.user

import com.google.gson.annotations.SerializedName

data class EditDisplayNameInitModel constructor(@SerializedName("newName") val newName: String?){}
