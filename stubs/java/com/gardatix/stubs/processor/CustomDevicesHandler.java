// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcCustomDevices: third-party-driver devices (a fireplace, and a coffee maker whose pages hold
// every kind of component the app draws: buttons, toggles, sliders, d-pad, keypad, text entry,
// gauge, thermostat, child pages, selection lists, list buttons and alerts) with their definitions
// and property states; SetValue and the device commands change the properties and push
// DeviceStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class CustomDevicesHandler implements RpcHandler {
    static final String CUSTOM_DEVICES = "IRpcCustomDevices";
    static final int COFFEE_MAKER = 192;

    @Override
    public String[] instances() {
        return new String[]{CUSTOM_DEVICES};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllDevices":
                return Js.obj("Devices", state.rows("Devices"), "DeviceListRevstamp", state.rev("Devices"));
            case "GetAllDeviceDefinitions":
                return Js.obj("Definitions", state.rows("DeviceDefinitions"), "DeviceDefinitionListRevstamp", state.rev("DeviceDefinitions"));
            case "GetAllDeviceStates":
                return Js.obj("States", state.rows("DeviceStates"), "DeviceStateListRevstamp", state.rev("DeviceStates"));
            case "RequestAllDeviceStateChangedEvents":
            case "RequestDeviceStateChangedEvents":
                call.subscribe(CUSTOM_DEVICES);
                return JsonNull.INSTANCE;
            case "StopAllDeviceStateChangedEvents":
                call.unsubscribe(CUSTOM_DEVICES);
                return JsonNull.INSTANCE;
            case "SetValue": {
                int deviceId = Js.i(params, "deviceId", -1);
                try {
                    set(state, deviceId, Js.s(params, "propertyId", ""), Js.s(params, "value", ""));
                } catch (RpcError e) {
                    return result(deviceId, "Error", e.getMessage());
                }
                push(state, deviceId, call);
                return result(deviceId, "Success", null);
            }
            case "DoCommand":
            case "DoCommandWithPressRelease": {
                int deviceId = Js.i(params, "deviceId", -1);
                String command = Js.s(params, "command", "");
                state.table("DeviceCommandsSent").add(Js.obj("DeviceId", deviceId, "Command", command + Js.a(params, "parameters"),
                        "TriggerType", Js.s(params, "triggerType", "Pulse")));
                if ("Low".equalsIgnoreCase(Js.s(params, "triggerType", "Pulse"))) {
                    return result(deviceId, "Success", null); // the release of a press: nothing more to do
                }
                JsonArray args = Js.a(params, "parameters");
                try {
                    switch (command) {
                        case "PowerOn":
                        case "PowerOff":
                            set(state, deviceId, "Power", String.valueOf(command.equals("PowerOn")));
                            break;
                        case "TogglePower":
                            set(state, deviceId, "Power", String.valueOf(!Boolean.parseBoolean(state.deviceValue(deviceId, "Power"))));
                            break;
                        case "Brew":
                            brew(state, deviceId, beverageName(state, deviceId));
                            break;
                        case "BrewRecipe":
                            brew(state, deviceId, args.size() == 1 ? args.get(0).getAsString() : beverageName(state, deviceId));
                            break;
                        case "Descale":
                        case "Rinse":
                            set(state, deviceId, "Status", command.equals("Descale") ? "Descaling" : "Rinsing");
                            break;
                        case "Up":
                        case "Down":
                        case "Left":
                        case "Right":
                        case "Select":
                            set(state, deviceId, "LastKey", command);
                            break;
                        case "Key":
                            // One keypad key: digits add to the entry, the function keys clear or confirm it.
                            key(state, deviceId, args.size() == 1 ? args.get(0).getAsString() : "");
                            break;
                        default:
                            // "<PropertyKey>" with one parameter sets that property.
                            if (args.size() != 1) {
                                return result(deviceId, "Error", "Unknown command " + command);
                            }
                            set(state, deviceId, command, args.get(0).getAsString());
                    }
                } catch (RpcError e) {
                    return result(deviceId, "Error", e.getMessage());
                }
                push(state, deviceId, call);
                return result(deviceId, "Success", null);
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static JsonObject result(int deviceId, String code, String message) {
        return Js.obj("DeviceId", deviceId, "ResultCode", code, "UserMessage", message == null ? "" : message);
    }

    /** The property state named by the app's property id: its state Id where it has one, else its Key. */
    private static JsonObject propertyState(HomeState state, int deviceId, String propertyId) {
        JsonObject holder = state.find("DeviceStates", "DeviceId", deviceId);
        for (JsonObject p : Js.objects(Js.a(holder, "Properties"))) {
            if (propertyId.equals(Js.s(p, "Id", null))) {
                return p;
            }
        }
        return HomeState.property(holder, propertyId);
    }

    private static void set(HomeState state, int deviceId, String propertyId, String value) throws RpcError {
        JsonObject device = state.find("Devices", "Id", deviceId);
        if (device == null) {
            throw RpcError.badParams("no device " + deviceId);
        }
        JsonObject current = propertyState(state, deviceId, propertyId);
        JsonObject definition = current == null ? null
                : HomeState.property(state.find("DeviceDefinitions", "Id", Js.i(device, "DeviceDefinitionId", -1)), Js.s(current, "Key", ""));
        if (definition == null) {
            throw RpcError.badParams("device " + deviceId + " has no property " + propertyId);
        }
        current.addProperty("Value", Values.check(definition, value));
    }

    private static String beverageName(HomeState state, int deviceId) {
        JsonObject device = state.find("Devices", "Id", deviceId);
        JsonObject beverage = HomeState.property(state.find("DeviceDefinitions", "Id", Js.i(device, "DeviceDefinitionId", -1)), "Beverage");
        String value = state.deviceValue(deviceId, "Beverage");
        for (JsonObject choice : Js.objects(Js.a(beverage, "AvailableValues"))) {
            if (Js.s(choice, "Value", "").equals(value)) {
                return Js.s(choice, "Name", value);
            }
        }
        return String.valueOf(value);
    }

    private static void brew(HomeState state, int deviceId, String what) throws RpcError {
        if (!Boolean.parseBoolean(state.deviceValue(deviceId, "Power"))) {
            throw new RpcError(RpcError.INVALID_PARAMS, "the coffee maker is off");
        }
        set(state, deviceId, "Status", "Brewing " + what);
        set(state, deviceId, "Cups", String.valueOf(Integer.parseInt(state.deviceValue(deviceId, "Cups")) + 1));
    }

    private static void key(HomeState state, int deviceId, String key) throws RpcError {
        String entry = state.deviceValue(deviceId, "Entry");
        switch (key) {
            case "10": // the first function key (Clear)
                set(state, deviceId, "Entry", "");
                break;
            case "11": // the second function key (Enter)
                set(state, deviceId, "Status", "Code " + entry);
                set(state, deviceId, "Entry", "");
                break;
            default:
                if (!key.matches("[0-9]")) {
                    throw RpcError.badParams("no key " + key);
                }
                set(state, deviceId, "Entry", entry + key);
        }
    }

    private static void push(HomeState state, int deviceId, RpcCall call) {
        call.stateEvent(CUSTOM_DEVICES, "DeviceStatesChangedEvent", Js.obj("States", Js.obj(
                "States", Js.arr(state.find("DeviceStates", "DeviceId", deviceId).deepCopy()),
                "DeviceStateListRevstamp", state.bump("DeviceStates"))));
    }

    // ---- the coffee maker (seeded by HomeState) ----

    /** Its pages: the main one with every component, a settings child page and a recipe page; two alerts. */
    static final String COFFEE_MAKER_UI = "<uidefinition><version ver=\"1.0\"/>"
            + "<tile showinhomepage=\"#true\" showinroompage=\"#true\" status=\"{Status}\" icon=\"{Icon}\""
            + " action=\"command:TogglePower\" navigation=\"show:main\"/>"
            + "<layouts>"
            + "<layout id=\"main\" title=\"^title\" subtitle=\"^brand\" isdefaultlayout=\"#true\"><controls>"
            + "<subheader id=\"controlsHeader\" label=\"^controls\"/>"
            + "<statusandbutton id=\"brewControl\" label=\"^title\" status=\"{Status}\" buttonlabel=\"^brew\" buttonaction=\"command:Brew\"/>"
            + "<toggle id=\"power\" label=\"^power\" value=\"{Power}\" navigation=\"show:settings\"/>"
            + "<buttongroup><selectorbutton id=\"beverage\" label=\"^beverage\" value=\"{Beverage}\"/>"
            + "<button id=\"brew\" label=\"^brew\" action=\"command:Brew\"/></buttongroup>"
            + "<checkbox id=\"warmer\" label=\"^warmer\" value=\"{Warmer}\"/>"
            + "<segmentedslider id=\"cupSize\" label=\"^cupSize\" value=\"{CupSize}\"/>"
            + "<segmentedslider id=\"strength\" label=\"^strength\" value=\"{Strength}\"/>"
            + "<toggleslider id=\"grinder\" label=\"^grinder\" togglevalue=\"{Grinder}\" slidervalue=\"{GrindLevel}\"/>"
            + "<raiselowerwithtext id=\"temperature\" label=\"^temperature\" value=\"{Temperature}\" valueformat=\"^degrees\"/>"
            + "<radialgauge id=\"water\" label=\"^water\" radialvalue=\"{WaterLevel}\" line1label=\"{WaterLevel}\"/>"
            + "<textdisplay id=\"display\" title=\"^display\" line1label=\"{LastKey}\" line2label=\"{Entry}\" line3label=\"{Cups}\"/>"
            + "<dpad id=\"menu\" buttondpadup=\"command:Up\" buttondpaddown=\"command:Down\" buttondpadleft=\"command:Left\""
            + " buttondpadright=\"command:Right\" buttondpadcenter=\"command:Select\"/>"
            + "<keypad id=\"keypad\" buttonpressaction=\"command:Key\" functionbutton1enabled=\"#true\" functionbutton2enabled=\"#true\""
            + " functionbutton1label=\"^clear\" functionbutton2label=\"^enter\"/>"
            + "<textentry id=\"name\" label=\"^name\" value=\"{Name}\"/>"
            + "<thermostat id=\"boiler\" title=\"^boiler\" setpointheat=\"{HeatSetpoint}\" setpointcool=\"{CoolSetpoint}\""
            + " setpointauto=\"{AutoSetpoint}\" heatmodeenabled=\"#true\" coolmodeenabled=\"#true\" automodeenabled=\"#false\""
            + " currenttemperature=\"{Temperature}\" currenttemperaturelabel=\"^current\" temperatureunits=\"{Units}\"/>"
            + "<listbutton id=\"recipes\" label=\"^recipes\" source=\"{Recipes}\" itemlabel=\"{.RecipeName}\""
            + " navigation=\"show:recipe\" navigationparameters=\"{.}\"/>"
            + "<button id=\"openSettingsPage\" label=\"^settings\" navigation=\"show:settings\"/>"
            + "<button id=\"more\" label=\"^more\" navigation=\"showalert:moreActions\"/>"
            + "<button id=\"descale\" label=\"^descale\" navigation=\"showalert:descaleConfirm\"/>"
            + "</controls></layout>"
            + "<layout id=\"settings\" title=\"^settings\"><controls>"
            + "<toggle id=\"autoOff\" label=\"^autoOff\" value=\"{AutoOff}\"/>"
            + "</controls></layout>"
            + "<layout id=\"recipe\" title=\"$recipe.RecipeName\" inputparameters=\"$recipe\"><controls>"
            + "<button id=\"brewRecipe\" label=\"^brew\" action=\"command:BrewRecipe\" actionparameters=\"$recipe.RecipeName\"/>"
            + "</controls></layout>"
            + "</layouts><alerts>"
            + "<actionselector id=\"moreActions\" title=\"^moreActions\">"
            + "<button id=\"rinse\" label=\"^rinse\" action=\"command:Rinse\"/>"
            + "<button id=\"openSettings\" label=\"^settings\" navigation=\"show:settings\"/>"
            + "</actionselector>"
            + "<confirmation id=\"descaleConfirm\" messagelabel=\"^descaleQuestion\" cancelbuttonlabel=\"^cancel\""
            + " proceedbuttonlabel=\"^descale\" proceedaction=\"command:Descale\"/>"
            + "</alerts></uidefinition>";

    /** An available value; the app shows it by its LocalizedNameKey's translation (see the strings below). */
    private static JsonObject choice(String name, String value) {
        return Js.obj("Name", name, "LocalizedNameKey", name.toLowerCase(java.util.Locale.ROOT), "Value", value,
                "Category", null, "LocalizedCategoryKey", null, "Enabled", true);
    }

    private static JsonObject property(String key, String type, String unit, String min, String max, String step, JsonArray choices) {
        return HomeState.deviceProperty(key, key, type, "None", unit, min, max, step, choices, false);
    }

    /** A property state as the processor gives it: every state has an Id, by which the app sets its value. */
    static JsonObject stateWithId(String key, String value) {
        return member(key, value, key);
    }

    private static JsonObject member(String key, String value, String id, String... memberIds) {
        JsonObject state = HomeState.propertyState(key, value);
        state.addProperty("Id", id);
        if (memberIds.length > 0) {
            state.add("MemberIds", Js.arr((Object[]) memberIds));
        }
        return state;
    }

    static void seedCoffeeMaker(HomeState state) {
        state.table("Devices").add(Js.obj("Id", COFFEE_MAKER, "RoomId", 2, "Name", "Coffee Maker", "Status", "Online",
                "Errors", new JsonArray(), "DeviceDefinitionId", 2));
        JsonObject strings = Js.obj("title", "Coffee Maker", "brand", "Brewmaster 2", "controls", "Controls", "brew", "Brew",
                "power", "Power", "beverage", "Beverage", "warmer", "Keep warm", "cupSize", "Cup size", "strength", "Strength",
                "grinder", "Grinder", "temperature", "Temperature", "degrees", "%s °C", "water", "Water", "display", "Display",
                "clear", "Clear", "enter", "Enter", "name", "Name", "boiler", "Boiler", "current", "CURRENT TEMP.",
                "recipes", "Recipes", "settings", "Settings", "more", "More", "descale", "Descale", "autoOff", "Auto off",
                "moreActions", "More actions", "rinse", "Rinse", "descaleQuestion", "Descale the coffee maker now?",
                "cancel", "Cancel", "coffee", "Coffee", "mocha", "Mocha", "chocolate", "Chocolate", "small", "Small", "medium", "Medium",
                "large", "Large");
        state.table("DeviceDefinitions").add(Js.obj("Id", 2, "Properties", Js.arr(
                        property("Status", "String", "None", null, null, null, null),
                        property("Icon", "String", "None", null, null, null, null),
                        property("Power", "Boolean", "None", null, null, null, null),
                        property("Beverage", "Integer", "None", null, null, null,
                                Js.arr(choice("Coffee", "1"), choice("Mocha", "2"), choice("Chocolate", "3"))),
                        property("Warmer", "Boolean", "None", null, null, null, null),
                        property("CupSize", "String", "None", null, null, null,
                                Js.arr(choice("Small", "a"), choice("Medium", "b"), choice("Large", "c"))),
                        property("Strength", "Integer", "None", "0", "10", "1", null),
                        property("Grinder", "Boolean", "None", null, null, null, null),
                        property("GrindLevel", "Integer", "Percentage", "0", "100", "10", null),
                        property("Temperature", "Decimal", "Celsius", "40", "95", "1", null),
                        property("WaterLevel", "Integer", "Percentage", "0", "100", "1", null),
                        property("LastKey", "String", "None", null, null, null, null),
                        property("Entry", "String", "None", null, null, null, null),
                        property("Cups", "Integer", "None", "0", "100000", "1", null),
                        property("Name", "String", "None", null, null, null, null),
                        property("HeatSetpoint", "Decimal", "Celsius", "40", "80", "1", null),
                        property("CoolSetpoint", "Decimal", "Celsius", "60", "95", "1", null),
                        property("AutoSetpoint", "Decimal", "Celsius", "40", "95", "1", null),
                        property("Units", "String", "None", null, null, null, null),
                        property("AutoOff", "Boolean", "None", null, null, null, null),
                        property("Recipes", "ObjectList", "None", null, null, null, null),
                        property("RecipeName", "String", "None", null, null, null, null)),
                "UiDefinition", COFFEE_MAKER_UI, "TranslatedStrings", strings));
        state.table("DeviceStates").add(Js.obj("DeviceId", COFFEE_MAKER, "Properties", Js.arr(
                stateWithId("Status", "Ready"), stateWithId("Icon", "icCoffeeMachineOn"),
                stateWithId("Power", "true"), stateWithId("Beverage", "1"),
                stateWithId("Warmer", "false"), stateWithId("CupSize", "b"),
                stateWithId("Strength", "5"), stateWithId("Grinder", "true"),
                stateWithId("GrindLevel", "40"), stateWithId("Temperature", "70"),
                stateWithId("WaterLevel", "80"), stateWithId("LastKey", "None"),
                stateWithId("Entry", ""), stateWithId("Cups", "0"),
                stateWithId("Name", "Kitchen coffee"), stateWithId("HeatSetpoint", "60"),
                stateWithId("CoolSetpoint", "85"), stateWithId("AutoSetpoint", "75"),
                stateWithId("Units", "celsius"), stateWithId("AutoOff", "true"),
                member("Recipes", "", "recipes", "recipe1", "recipe2"),
                member("", "", "recipe1", "recipe1name"),
                member("RecipeName", "Espresso", "recipe1name"),
                member("", "", "recipe2", "recipe2name"),
                member("RecipeName", "Latte", "recipe2name"))));
    }
}
