/*
 * Converts RpcMediaServiceProvider to and from a JSON object with PascalCase keys. fromJson reads
 * the object in one pass, matching each key by its index in a fixed option table and holding
 * decoded values in nullable locals. Once the object is closed it builds the provider, throwing
 * JsonDataException for any required field that was absent. toJson writes all nine keys in a fixed
 * order, and the delegate adapters are obtained from Moshi once, at construction, and reused on
 * every call.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaServiceProviderJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaServiceProvider>() {
    /**
     * Order matters: selectName returns a key's position in this list, and branches 0 to 8 in
     * fromJson rely on it, so adding or reordering a key means changing both places. Names are
     * matched exactly, including case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "Name",
        "SupportsAudio",
        "SupportsVideo",
        "IconKey",
        "SupportedAuthenticationTypes",
        "SignUpUrl",
        "Accounts",
        "InvalidAccountDisplayNameCharacters"
    )

    /**
     * Shared by the four required string fields: id, name, signUpUrl and
     * invalidAccountDisplayNameCharacters.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAudioSupported")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconKey")

    /**
     * The two list adapters may return null for a JSON null, and fromJson keeps that null because
     * supportedAuthenticationTypes and accounts are optional in the constructed provider.
     */
    private val nullableListOfRpcMediaServiceProviderAuthenticationTypesAdapter: JsonAdapter<List<RpcMediaServiceProviderAuthenticationTypes>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaServiceProviderAuthenticationTypes::class.java), emptySet(), "supportedAuthenticationTypes")

    private val nullableListOfRpcMediaServiceProviderAccountAdapter: JsonAdapter<List<RpcMediaServiceProviderAccount>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaServiceProviderAccount::class.java), emptySet(), "accounts")

    /**
     * Key order in the input does not matter, and repeated keys are accepted with the last one
     * winning, so {"Id":"a","Id":"b"} yields id "b".
     */
    override fun fromJson(reader: JsonReader): RpcMediaServiceProvider {
        var id: String? = null
        var name: String? = null
        var isAudioSupported: Boolean? = null
        var isVideoSupported: Boolean? = null
        var iconKey: String? = null
        var supportedAuthenticationTypes: List<RpcMediaServiceProviderAuthenticationTypes>? = null
        var signUpUrl: String? = null
        var accounts: List<RpcMediaServiceProviderAccount>? = null
        var invalidAccountDisplayNameCharacters: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key present with an explicit null fails here, at that key's path. A
                // required key that is missing altogether fails only when the object is built
                // after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> isAudioSupported = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'isAudioSupported' was null at ${reader.path}")
                3 -> isVideoSupported = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'isVideoSupported' was null at ${reader.path}")
                // A null IconKey and an absent one both leave iconKey null.
                4 -> iconKey = nullableStringAdapter.fromJson(reader)
                5 -> supportedAuthenticationTypes = nullableListOfRpcMediaServiceProviderAuthenticationTypesAdapter.fromJson(reader)
                // Unlike iconKey, SignUpUrl goes through the non-null adapter, so an explicit null
                // is rejected.
                6 -> signUpUrl = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'signUpUrl' was null at ${reader.path}")
                7 -> accounts = nullableListOfRpcMediaServiceProviderAccountAdapter.fromJson(reader)
                8 -> invalidAccountDisplayNameCharacters = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'invalidAccountDisplayNameCharacters' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together consume the whole unrecognised entry, so
                    // keys outside the option table are ignored instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means its key never appeared. When several are
        // missing, the first one in argument order is the one reported.
        return RpcMediaServiceProvider(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                isAudioSupported = isAudioSupported ?: throw JsonDataException("Required property 'isAudioSupported' missing at ${reader.path}"),
                isVideoSupported = isVideoSupported ?: throw JsonDataException("Required property 'isVideoSupported' missing at ${reader.path}"),
                iconKey = iconKey,
                supportedAuthenticationTypes = supportedAuthenticationTypes,
                signUpUrl = signUpUrl ?: throw JsonDataException("Required property 'signUpUrl' missing at ${reader.path}"),
                accounts = accounts,
                invalidAccountDisplayNameCharacters = invalidAccountDisplayNameCharacters ?: throw JsonDataException("Required property 'invalidAccountDisplayNameCharacters' missing at ${reader.path}")
        )
    }

    /**
     * Writes every key, including the three optional ones when they are null. With the JsonWriter
     * default of serializeNulls off, null IconKey, SupportedAuthenticationTypes or Accounts values
     * are dropped together with their names.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaServiceProvider?) {
        // A null provider is rejected here; wrapping this adapter with nullSafe() writes a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("SupportsAudio")
        booleanAdapter.toJson(writer, value.isAudioSupported)
        writer.name("SupportsVideo")
        booleanAdapter.toJson(writer, value.isVideoSupported)
        writer.name("IconKey")
        nullableStringAdapter.toJson(writer, value.iconKey)
        writer.name("SupportedAuthenticationTypes")
        nullableListOfRpcMediaServiceProviderAuthenticationTypesAdapter.toJson(writer, value.supportedAuthenticationTypes)
        writer.name("SignUpUrl")
        stringAdapter.toJson(writer, value.signUpUrl)
        writer.name("Accounts")
        nullableListOfRpcMediaServiceProviderAccountAdapter.toJson(writer, value.accounts)
        writer.name("InvalidAccountDisplayNameCharacters")
        stringAdapter.toJson(writer, value.invalidAccountDisplayNameCharacters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaServiceProvider)"
}
