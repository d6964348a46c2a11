/*
 * Reads and writes RpcSecuritySystemAreaCommand as a JSON object with six keys: Id, Name, Icon,
 * Priority, RequiresPasscode and HoldTime. fromJson walks the object once and routes each key, by
 * its index in the options table, to a typed adapter taken from Moshi at construction. It collects
 * the values in nullable locals and checks that every one was set only after the object closes.
 * toJson writes all six keys in a fixed order. Unknown keys are skipped, and known keys that are
 * null or missing throw JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemButtonIcon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcSecuritySystemAreaCommandJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcSecuritySystemAreaCommand>() {
  /**
   * Indices 0 through 5 of this list must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Icon", "Priority",
      "RequiresPasscode", "HoldTime")

  /**
   * Both id and holdTime use this adapter, since both are plain ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val rpcSecuritySystemButtonIconAdapter: JsonAdapter<RpcSecuritySystemButtonIcon> =
      moshi.adapter(RpcSecuritySystemButtonIcon::class.java, emptySet(), "icon")

  private val rpcSecuritySystemCommandPriorityAdapter:
      JsonAdapter<RpcSecuritySystemCommandPriority> =
      moshi.adapter(RpcSecuritySystemCommandPriority::class.java, emptySet(), "priority")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "requiresPasscode")

  public override fun fromJson(reader: JsonReader): RpcSecuritySystemAreaCommand {
    // Every local starts as null, so a key that never appeared can be told apart from a real value
    // in the final checks.
    var id: Int? = null
    var name: String? = null
    var icon: RpcSecuritySystemButtonIcon? = null
    var priority: RpcSecuritySystemCommandPriority? = null
    var requiresPasscode: Boolean? = null
    var holdTime: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null fails here at once with the key's path, which is a different error
        // from the "missing" one thrown below. If a key repeats, the later value overwrites the
        // earlier one.
        0 -> id = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> icon = this.rpcSecuritySystemButtonIconAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
        3 -> priority = this.rpcSecuritySystemCommandPriorityAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'priority' was null at ${reader.path}")
        4 -> requiresPasscode =
            this.booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'requiresPasscode' was null at ${reader.path}")
        5 -> holdTime = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'holdTime' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key and its value are both skipped, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with every key except HoldTime passes the loop without error and then
    // throws "Required property 'holdTime' missing" here.
    return RpcSecuritySystemAreaCommand(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
        priority = priority ?: throw JsonDataException(
            "Required property 'priority' missing at ${reader.path}"),
        requiresPasscode =
            requiresPasscode ?: throw JsonDataException(
            "Required property 'requiresPasscode' missing at ${reader.path}"),
        holdTime = holdTime ?: throw JsonDataException(
            "Required property 'holdTime' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcSecuritySystemAreaCommand?) {
    // Only non-null values can be written; callers that need null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, in the same order as in the options table.
    writer.beginObject()
    writer.name("Id")
    this.intAdapter.toJson(writer, value.id)
    writer.name("Name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("Icon")
    this.rpcSecuritySystemButtonIconAdapter.toJson(writer, value.icon)
    writer.name("Priority")
    this.rpcSecuritySystemCommandPriorityAdapter.toJson(writer, value.priority)
    writer.name("RequiresPasscode")
    this.booleanAdapter.toJson(writer, value.requiresPasscode)
    writer.name("HoldTime")
    this.intAdapter.toJson(writer, value.holdTime)
    writer.endObject()
  }

  /**
   * This is the label shown when the adapter is printed; 51 is only the initial capacity of the
   * builder.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RpcSecuritySystemAreaCommand").append(')') }
}
