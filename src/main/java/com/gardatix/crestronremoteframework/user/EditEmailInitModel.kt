/*
 * Gson request body holding a nullable email value under the JSON key oldEmail.
 */
package com.gardatix.crestronremoteframework.user

import com.google.gson.annotations.SerializedName

data class EditEmailInitModel constructor(@SerializedName("oldEmail")  val oldEmail: String?){}
