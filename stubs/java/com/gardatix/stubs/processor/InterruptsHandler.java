// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcInterrupts: interrupts (a doorbell) with the rooms they sound in, the rooms' chime volumes,
// and the active interrupts; enabling/disabling, chime and volume changes push the list events,
// and an interrupt going off at the home pushes InterruptOccurred.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.List;

final class InterruptsHandler implements RpcHandler {
    static final String INTERRUPTS = "IRpcInterrupts";

    @Override
    public String[] instances() {
        return new String[]{INTERRUPTS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllInterrupts":
                return Js.obj("Interrupts", state.rows("Interrupts"), "InterruptListRevstamp", state.rev("Interrupts"));
            case "GetActiveInterrupts":
                return Js.obj("Interrupts", state.rows("ActiveInterrupts"), "InterruptListRevstamp", state.rev("ActiveInterrupts"));
            case "GetInterruptRooms":
                return Js.obj("Rooms", state.rows("InterruptRooms"), "RoomListRevstamp", state.rev("InterruptRooms"));
            case "EnableInterrupts":
            case "DisableInterrupts": {
                boolean enable = method.startsWith("Enable");
                JsonArray changed = new JsonArray();
                for (JsonObject mapping : Js.objects(Js.a(params, "interrupts"))) {
                    JsonElement id = Js.any(mapping, "InterruptId", "interruptId");
                    JsonObject interrupt = interrupt(state, id == null ? -1 : id.getAsInt());
                    JsonElement roomsSent = Js.any(mapping, "Rooms", "rooms");
                    List<Integer> rooms = Js.ints(interrupt, "EnabledInRooms");
                    for (JsonElement room : roomsSent != null && roomsSent.isJsonArray() ? roomsSent.getAsJsonArray() : new JsonArray()) {
                        if (enable && !rooms.contains(room.getAsInt())) {
                            rooms.add(room.getAsInt());
                        } else if (!enable) {
                            rooms.remove(Integer.valueOf(room.getAsInt()));
                        }
                    }
                    interrupt.add("EnabledInRooms", Js.arr(rooms.toArray()));
                    changed.add(interrupt.deepCopy());
                }
                listChanged(state, changed, call);
                return JsonNull.INSTANCE;
            }
            case "SetInterruptChime":
            case "SetInterruptChimeByName": {
                JsonObject interrupt = interrupt(state, Js.i(params, "interruptId", -1));
                if (method.endsWith("ByName")) {
                    interrupt.addProperty("ChimeName", Js.s(params, "chimeName", ""));
                } else {
                    interrupt.addProperty("Chime", Js.s(params, "newChime", ""));
                }
                listChanged(state, Js.arr(interrupt.deepCopy()), call);
                return JsonNull.INSTANCE;
            }
            case "PlayChime": {
                JsonObject room = interruptRoom(state, Js.i(params, "roomId", -1));
                state.chimesPlayed.add(Js.i(room, "Id", -1) + ":" + Js.s(params, "chimeName", ""));
                return JsonNull.INSTANCE;
            }
            case "SetChimeVolume": {
                JsonObject room = interruptRoom(state, Js.i(params, "roomId", -1));
                room.addProperty("ChimeVolume", Math.max(0, Math.min(100, Js.i(params, "level", 0))));
                call.event(INTERRUPTS, "InterruptRoomListChanged", Js.obj("AddedOrUpdatedRooms", Js.arr(room.deepCopy()),
                        "DeletedRooms", new JsonArray(), "RoomListRevstamp", state.bump("InterruptRooms")));
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    /** An interrupt going off at the home (the doorbell pressed): it becomes active and clients are told. */
    static void occur(HomeState state, int interruptId, RpcCall call) throws RpcError {
        JsonObject interrupt = interrupt(state, interruptId);
        if (state.find("ActiveInterrupts", "Id", interruptId) == null) {
            state.table("ActiveInterrupts").add(interrupt.deepCopy());
        }
        call.event(INTERRUPTS, "InterruptOccurred", Js.obj("InterruptId", interruptId));
        call.event(INTERRUPTS, "ActiveInterruptListChanged", Js.obj("AddedOrUpdatedInterrupts", Js.arr(interrupt.deepCopy()),
                "DeletedInterrupts", new JsonArray(), "InterruptListRevstamp", state.bump("ActiveInterrupts")));
    }

    /** The interrupt is over (its duration passed or it was answered). */
    static void clear(HomeState state, int interruptId, RpcCall call) {
        JsonObject active = state.find("ActiveInterrupts", "Id", interruptId);
        if (active != null) {
            state.table("ActiveInterrupts").remove(active);
            call.event(INTERRUPTS, "ActiveInterruptListChanged", Js.obj("AddedOrUpdatedInterrupts", new JsonArray(),
                    "DeletedInterrupts", Js.arr(interruptId), "InterruptListRevstamp", state.bump("ActiveInterrupts")));
        }
    }

    private static JsonObject interrupt(HomeState state, int id) throws RpcError {
        JsonObject interrupt = state.find("Interrupts", "Id", id);
        if (interrupt == null) {
            throw RpcError.badParams("no interrupt " + id);
        }
        return interrupt;
    }

    private static JsonObject interruptRoom(HomeState state, int id) throws RpcError {
        JsonObject room = state.find("InterruptRooms", "Id", id);
        if (room == null) {
            throw RpcError.badParams("room " + id + " has no chime speaker");
        }
        return room;
    }

    private static void listChanged(HomeState state, JsonArray changed, RpcCall call) {
        call.event(INTERRUPTS, "InterruptListChanged", Js.obj("AddedOrUpdatedInterrupts", changed,
                "DeletedInterrupts", new JsonArray(), "InterruptListRevstamp", state.bump("Interrupts")));
    }
}
