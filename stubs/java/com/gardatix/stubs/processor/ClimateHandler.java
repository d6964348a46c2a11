// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcClimate: thermostats and their states; setpoints (kept inside the limits and the heat/cool
// deadband), modes, fan, extra controls and schedules change the state and push
// ThermostatStatesChangedEvent / ThermostatListChangedEvent. A state lists the setpoints of its
// current mode only, as a processor's does.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class ClimateHandler implements RpcHandler {
    static final String CLIMATE = "IRpcClimate";

    @Override
    public String[] instances() {
        return new String[]{CLIMATE};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllThermostats":
                return Js.obj("Thermostats", state.rows("Thermostats"), "ThermostatListRevstamp", state.rev("Thermostats"));
            case "GetAllThermostatStates":
                return Js.obj("ThermostatStates", state.rows("ThermostatStates"), "ThermostatStateRevstamp", state.rev("ThermostatStates"));
            case "RequestAllThermostatStateChangedEvents":
            case "RequestThermostatStateChangedEvents":
                call.subscribe(CLIMATE);
                return JsonNull.INSTANCE;
            case "StopAllThermostatStateChangedEvents":
                call.unsubscribe(CLIMATE);
                return JsonNull.INSTANCE;
            case "SetSetpoint": {
                JsonObject thermostat = thermostat(state, params);
                JsonObject current = currentState(state, thermostat);
                String type = Js.s(params, "type", "");
                JsonObject metadata = null;
                for (JsonObject sp : Js.objects(Js.a(thermostat, "SupportedSetpoints"))) {
                    if (Js.sameEnum(type, Js.s(sp, "Type", ""))) {
                        type = Js.s(sp, "Type", "");
                        metadata = sp.getAsJsonObject("Metadata");
                    }
                }
                if (metadata == null) {
                    throw RpcError.badParams("setpoint type " + type);
                }
                int value = within(metadata, Js.i(params, "newSetting", 0));
                Map<String, Integer> setpoints = setpoints(state, current);
                setSetpoint(setpoints, type, value);
                int deadband = Js.i(thermostat, "HeatCoolDeadband", 0);
                if ("Heat".equals(type) && setpoint(setpoints, "Cool") - value < deadband) {
                    setSetpoint(setpoints, "Cool", value + deadband);
                } else if ("Cool".equals(type) && value - setpoint(setpoints, "Heat") < deadband) {
                    setSetpoint(setpoints, "Heat", value - deadband);
                }
                pushState(state, current, call);
                return JsonNull.INSTANCE;
            }
            case "SetMode":
            case "SetFanSpeed": {
                boolean mode = method.equals("SetMode");
                JsonObject thermostat = thermostat(state, params);
                String value = supported(thermostat, mode ? "SupportedModes" : "SupportedFanSettings",
                        Js.s(params, mode ? "newMode" : "newSpeed", ""));
                JsonObject current = currentState(state, thermostat);
                current.addProperty(mode ? "CurrentMode" : "CurrentFanSetting", value);
                pushState(state, current, call);
                return JsonNull.INSTANCE;
            }
            case "SetExtraControlSetpoint":
            case "SetExtraControlMode": {
                JsonObject thermostat = thermostat(state, params);
                String type = Js.s(params, "type", "");
                JsonObject control = null;
                for (JsonObject c : Js.objects(Js.a(thermostat, "SupportedExtraControls"))) {
                    if (Js.sameEnum(type, Js.s(c, "Type", ""))) {
                        type = Js.s(c, "Type", "");
                        control = c;
                    }
                }
                JsonObject current = currentState(state, thermostat);
                JsonObject controlState = null;
                for (JsonObject c : Js.objects(Js.a(current, "CurrentExtraControlStates"))) {
                    if (type.equals(Js.s(c, "Type", ""))) {
                        controlState = c;
                    }
                }
                if (control == null || controlState == null) {
                    throw RpcError.badParams("extra control " + type);
                }
                if (method.equals("SetExtraControlSetpoint")) {
                    controlState.addProperty("CurrentSetpoint", within(control.getAsJsonObject("SetpointMetadata"), Js.i(params, "newSetting", 0)));
                } else {
                    controlState.addProperty("CurrentMode", supported(control, "Capabilities", Js.s(params, "newSetting", "")));
                }
                pushState(state, current, call);
                return JsonNull.INSTANCE;
            }
            case "SetThermostatScheduleState": {
                JsonObject thermostat = thermostat(state, params);
                JsonObject schedule = schedule(thermostat, Js.i(params, "scheduleId", -1));
                boolean enabled = Js.b(params, "enabledState", false);
                schedule.addProperty("Enabled", enabled);
                JsonObject current = currentState(state, thermostat);
                current.addProperty("CurrentSchedulerState", enabled ? "Active" : "Inactive");
                pushList(state, thermostat, call);
                pushState(state, current, call);
                return JsonNull.INSTANCE;
            }
            case "AddOrUpdateThermostatScheduleEvent": {
                JsonObject thermostat = thermostat(state, params);
                JsonObject schedule = schedule(thermostat, Js.i(params, "scheduleId", -1));
                JsonObject event = params.has("newOrModifiedEvent") && params.get("newOrModifiedEvent").isJsonObject()
                        ? params.getAsJsonObject("newOrModifiedEvent") : new JsonObject();
                String name = Js.s(event, "Name", "").trim();
                int eventId = Js.i(event, "Id", 0);
                JsonArray events = Js.a(schedule, "Events");
                JsonObject existing = null;
                int maxId = 0;
                for (JsonObject e : Js.objects(events)) {
                    maxId = Math.max(maxId, Js.i(e, "Id", 0));
                    if (Js.i(e, "Id", -1) == eventId) {
                        existing = e;
                    } else if (name.equalsIgnoreCase(Js.s(e, "Name", ""))) {
                        return Js.obj("EventId", eventId, "ResultCode", "DuplicateName");
                    }
                }
                if (name.isEmpty()) {
                    return Js.obj("EventId", eventId, "ResultCode", "InvalidName");
                }
                JsonObject stored = Js.obj("Id", existing != null ? eventId : maxId + 1, "Name", name,
                        "Enabled", Js.b(event, "Enabled", true), "DaysOfWeek", days(Js.a(event, "DaysOfWeek")),
                        "TimeToExecute", Js.s(event, "TimeToExecute", "00:00:00"), "Setpoints", setpoints(thermostat, Js.a(event, "Setpoints")));
                if (existing != null) {
                    events.remove(existing);
                }
                events.add(stored);
                schedule.add("Events", events);
                pushList(state, thermostat, call);
                return Js.obj("EventId", Js.i(stored, "Id", 0), "ResultCode", "Success");
            }
            case "DeleteThermostatScheduleEvent": {
                JsonObject thermostat = thermostat(state, params);
                JsonObject schedule = schedule(thermostat, Js.i(params, "scheduleId", -1));
                JsonArray events = Js.a(schedule, "Events");
                for (JsonObject e : Js.objects(events)) {
                    if (Js.i(e, "Id", -1) == Js.i(params, "eventId", -2)) {
                        events.remove(e);
                        pushList(state, thermostat, call);
                        return JsonNull.INSTANCE;
                    }
                }
                throw RpcError.badParams("no schedule event " + Js.i(params, "eventId", -2));
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static JsonObject thermostat(HomeState state, JsonObject params) throws RpcError {
        JsonObject t = state.find("Thermostats", "Id", Js.i(params, "thermostatId", -1));
        if (t == null) {
            throw RpcError.badParams("no thermostat " + Js.i(params, "thermostatId", -1));
        }
        return t;
    }

    private static JsonObject currentState(HomeState state, JsonObject thermostat) {
        return state.find("ThermostatStates", "ThermostatId", Js.i(thermostat, "Id", -1));
    }

    private static JsonObject schedule(JsonObject thermostat, int scheduleId) throws RpcError {
        for (JsonObject s : Js.objects(Js.a(thermostat, "Schedule"))) {
            if (Js.i(s, "Id", -1) == scheduleId) {
                return s;
            }
        }
        throw RpcError.badParams("no schedule " + scheduleId);
    }

    private static String supported(JsonObject holder, String listKey, String value) throws RpcError {
        String known = Js.canonical(value, Js.a(holder, listKey));
        if (known == null) {
            throw RpcError.badParams(value + " not in " + listKey);
        }
        return known;
    }

    /** Clamps into [MinValue, MaxValue] and rounds to StepSize. */
    private static int within(JsonObject metadata, int value) {
        int min = Js.i(metadata, "MinValue", Integer.MIN_VALUE);
        int max = Js.i(metadata, "MaxValue", Integer.MAX_VALUE);
        int step = Math.max(1, Js.i(metadata, "StepSize", 1));
        int clamped = Math.max(min, Math.min(max, value));
        return min == Integer.MIN_VALUE ? clamped : min + Math.round((clamped - min) / (float) step) * step;
    }

    /** The thermostat's settings of every setpoint type, whatever its mode. */
    private static Map<String, Integer> setpoints(HomeState state, JsonObject current) {
        return state.thermostatSetpoints.getOrDefault(Js.i(current, "ThermostatId", -1), new java.util.HashMap<>());
    }

    private static int setpoint(Map<String, Integer> setpoints, String type) {
        return setpoints.getOrDefault(type, 0);
    }

    private static void setSetpoint(Map<String, Integer> setpoints, String type, int value) {
        setpoints.replace(type, value);
    }

    /**
     * Lists in the state the setpoints of its current mode only, as a processor reports them
     * (Heat and AuxHeat: heat; Cool: cool; DualAuto: heat and cool; SingleAuto: its own; Off: none).
     */
    static void modeSetpoints(HomeState state, JsonObject current) {
        String mode = Js.s(current, "CurrentMode", "Off");
        List<String> types = "DualAuto".equals(mode) ? List.of("Heat", "Cool") : "AuxHeat".equals(mode) ? List.of("Heat") : List.of(mode);
        Map<String, Integer> setpoints = setpoints(state, current);
        JsonArray shown = new JsonArray();
        for (String type : types) {
            if (setpoints.containsKey(type)) {
                shown.add(Js.obj("Type", type, "CurrentSetting", setpoints.get(type)));
            }
        }
        current.add("CurrentSetpointStates", shown);
    }

    /** Event setpoints as sent (Gson may use either the wire names or the field names). */
    /** The days of an event in their wire spelling, whatever case or form they were sent in. */
    private static JsonArray days(JsonArray sent) {
        JsonArray known = Js.arr("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
        JsonArray out = new JsonArray();
        for (JsonElement day : sent) {
            String wire = day.isJsonPrimitive() ? Js.canonical(day.getAsString(), known) : null;
            if (wire != null) {
                out.add(wire);
            }
        }
        return out;
    }

    private static JsonArray setpoints(JsonObject thermostat, JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : Js.objects(sent)) {
            String type = Js.s(sp, "Type", Js.s(sp, "type", ""));
            int setting = Js.i(sp, "CurrentSetting", Js.i(sp, "currentSetting", 0));
            for (JsonObject supported : Js.objects(Js.a(thermostat, "SupportedSetpoints"))) {
                if (Js.sameEnum(type, Js.s(supported, "Type", ""))) {
                    out.add(Js.obj("Type", Js.s(supported, "Type", ""), "CurrentSetting", within(supported.getAsJsonObject("Metadata"), setting)));
                }
            }
        }
        return out;
    }

    /**
     * Lists the setpoints of the mode and recomputes what the system is doing now from mode,
     * temperature and setpoints, then pushes the state.
     */
    private static void pushState(HomeState state, JsonObject current, RpcCall call) {
        modeSetpoints(state, current);
        Map<String, Integer> setpoints = setpoints(state, current);
        int temperature = Js.i(current.getAsJsonObject("CurrentTemperature"), "Value", 0);
        String mode = Js.s(current, "CurrentMode", "Off");
        JsonArray operational = new JsonArray();
        boolean heat = ("Heat".equals(mode) && temperature < setpoint(setpoints, "Heat"))
                || ("SingleAuto".equals(mode) && temperature < setpoint(setpoints, "SingleAuto"));
        boolean cool = ("Cool".equals(mode) && temperature > setpoint(setpoints, "Cool"))
                || ("SingleAuto".equals(mode) && temperature > setpoint(setpoints, "SingleAuto"));
        if (heat) {
            operational.add("HeatActive");
        }
        if (cool) {
            operational.add("CoolActive");
        }
        if (heat || cool || "On".equals(Js.s(current, "CurrentFanSetting", ""))) {
            operational.add("FanActive");
        }
        current.add("CurrentOperationalStates", operational);
        call.stateEvent(CLIMATE, "ThermostatStatesChangedEvent", Js.obj("ThermostatStates",
                Js.obj("ThermostatStates", Js.arr(current.deepCopy()), "ThermostatStateRevstamp", state.bump("ThermostatStates"))));
    }

    private static void pushList(HomeState state, JsonObject thermostat, RpcCall call) {
        call.event(CLIMATE, "ThermostatListChangedEvent", Js.obj("RemovedThermostatIds", new JsonArray(),
                "AddedOrUpdatedThermostats", Js.arr(thermostat.deepCopy()), "ThermostatListRevstamp", state.bump("Thermostats")));
    }

}
