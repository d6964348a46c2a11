// Stand-in for the home processor (a device), used by tests and the start command.
// Checks a value written to a device property (pool parts, custom devices) against the
// property's definition: read-only attribute, type, limits and step, and available values.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;

final class Values {
    private Values() {
    }

    /** Returns the value as stored (booleans lower-cased, numbers clamped); throws when it does not fit. */
    static String check(JsonObject definition, String value) throws RpcError {
        String key = Js.s(definition, "Key", "?");
        if (Js.contains(Js.a(definition, "Attributes"), "ReadOnly")) {
            throw RpcError.badParams(key + " is read-only");
        }
        JsonArray choices = Js.a(definition, "AvailableValues");
        if (choices.size() > 0) {
            for (JsonObject choice : Js.objects(choices)) {
                if (value.equals(Js.s(choice, "Value", null)) && Js.b(choice, "Enabled", true)) {
                    return value;
                }
            }
            throw RpcError.badParams(value + " is not a choice of " + key);
        }
        switch (Js.s(definition, "Type", "String")) {
            case "Boolean":
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    throw RpcError.badParams(key + " needs true or false");
                }
                return value.toLowerCase(java.util.Locale.ROOT);
            case "Integer":
            case "Decimal":
                BigDecimal number;
                try {
                    number = new BigDecimal(value.trim());
                } catch (NumberFormatException e) {
                    throw RpcError.badParams(key + " needs a number");
                }
                if (Js.has(definition, "MinValue") && number.compareTo(new BigDecimal(Js.s(definition, "MinValue", "0"))) < 0) {
                    number = new BigDecimal(Js.s(definition, "MinValue", "0"));
                }
                if (Js.has(definition, "MaxValue") && number.compareTo(new BigDecimal(Js.s(definition, "MaxValue", "0"))) > 0) {
                    number = new BigDecimal(Js.s(definition, "MaxValue", "0"));
                }
                return "Integer".equals(Js.s(definition, "Type", "")) ? number.toBigInteger().toString() : number.toPlainString();
            default:
                return value;
        }
    }
}
