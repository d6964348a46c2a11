/*
 * Converts RpcMediaServiceProviderAccountState to and from a JSON object with the keys "Username",
 * "AuthenticationStatus" and "AuthenticationMessage". fromJson accepts the keys in any order and
 * holds each value in a nullable local. It builds the state only after endObject, so all three
 * keys must be present and non-null, or a JsonDataException names the field and the reader path.
 * The status is read and written through the adapter that Moshi supplies for
 * RpcMediaServiceProviderAuthenticationStatus, and one string adapter serves both text fields.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RpcMediaServiceProviderAccountStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaServiceProviderAccountState>() {
    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order and must match the branches
     * of the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Username", "AuthenticationStatus", "AuthenticationMessage")

    /**
     * This adapter is shared by Username and AuthenticationMessage because both are non-null
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

  /**
   * This adapter is looked up once from the given Moshi when the adapter is constructed, not on
   * each call.
   */
  private val rpcMediaServiceProviderAuthenticationStatusAdapter:
      JsonAdapter<RpcMediaServiceProviderAuthenticationStatus> =
    moshi.adapter(RpcMediaServiceProviderAuthenticationStatus::class.java, emptySet(),
        "authenticationStatus")

    override fun fromJson(reader: JsonReader): RpcMediaServiceProviderAccountState {
        var username: String? = null
        var authenticationStatus: RpcMediaServiceProviderAuthenticationStatus? = null
        var authenticationMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'username' was null at ${reader.path}"
                )
                // A JSON null status fails here, and the status adapter decides how to handle an
                // unrecognised value.
                1 -> authenticationStatus =
                    rpcMediaServiceProviderAuthenticationStatusAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                            "Non-null value 'authenticationStatus' was null at ${reader.path}"
                        )
                // For example, {"Username":"a","AuthenticationStatus":…} with no
                // AuthenticationMessage passes the loop but fails at construction below with
                // "Required property 'authenticationMessage' missing".
                2 -> authenticationMessage = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'authenticationMessage' was null at ${reader.path}"
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so extra fields sent by the other side are
                    // ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so if several keys are missing, only 'username' is
        // reported first.
        return RpcMediaServiceProviderAccountState(
            username = username ?: throw JsonDataException(
                "Required property 'username' missing at ${reader.path}"
            ),
            authenticationStatus = authenticationStatus ?: throw JsonDataException(
                "Required property 'authenticationStatus' missing at ${reader.path}"
            ),
            authenticationMessage = authenticationMessage ?: throw JsonDataException(
                "Required property 'authenticationMessage' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaServiceProviderAccountState?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("Username")
        stringAdapter.toJson(writer, value.username)
        writer.name("AuthenticationStatus")
        // The status is written through the same adapter used to read it, so its JSON form matches
        // on both paths.
        rpcMediaServiceProviderAuthenticationStatusAdapter.toJson(writer,
            value.authenticationStatus)
        writer.name("AuthenticationMessage")
        stringAdapter.toJson(writer, value.authenticationMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RpcMediaServiceProviderAccountState").append(')')
    }
}
