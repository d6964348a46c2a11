/*
 * Holds one endpoint setting read from capitalised JSON keys such as "Id" and "MinValue". In the
 * Kotlin type, every property except labels is non-nullable.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RpcEndpointSetting(
  @Json(
    name = "Id",
  )
  public val id: Int,
  @Json(
    name = "SettingType",
  )
  public val settingType: Int,
  @Json(
    name = "Name",
  )
  public val name: String,
  @Json(
    name = "Units",
  )
  public val units: String,
  @Json(
    name = "Capabilities",
  )
  public val capabilities: Int,
  @Json(
    name = "MinValue",
  )
  public val minValue: Float,
  @Json(
    name = "MaxValue",
  )
  public val maxValue: Float,
  @Json(
    name = "Value",
  )
  public val `value`: Float,
  @Json(
    name = "Labels",
  )
  public val labels: List<String>?
)
