// Stand-in for the home processor (a device), used by tests and the start command.
// The context of one request: the asking session (null for changes made at the home itself),
// its subscriptions, and the events the request causes (pushed after the reply).
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class RpcCall {
    /** One pending push; key null = sent to every ready session, else only to those subscribed to key. */
    static final class Event {
        final String instance;
        final String name;
        final JsonObject parameters;
        final String key;
        /** When set, only this session gets the event. */
        final CipSession target;

        Event(String instance, String name, JsonObject parameters, String key, CipSession target) {
            this.instance = instance;
            this.name = name;
            this.parameters = parameters;
            this.key = key;
            this.target = target;
        }

        JsonObject toJson() {
            return Js.obj("jsonrpc", "2.0", "method", instance + ".Event",
                    "params", Js.obj("ev", name, "parameters", parameters));
        }
    }

    final CipSession session;
    final HomeState state;
    final List<Event> events = new ArrayList<>();
    /** Set by a handler whose change the processor announces before it answers (events, then the reply). */
    boolean eventsBeforeReply;

    RpcCall(CipSession session, HomeState state) {
        this.session = session;
        this.state = state;
    }

    /** A list-changed (or other unsolicited) event: every ready session gets it. */
    void event(String instance, String name, JsonObject parameters) {
        events.add(new Event(instance, name, parameters, null, null));
    }

    /** A state-changed event: only sessions that asked for the instance's state events get it. */
    void stateEvent(String instance, String name, JsonObject parameters) {
        events.add(new Event(instance, name, parameters, instance, null));
    }

    /** A legacy media event: only sessions that registered for that event name get it. */
    void registeredEvent(String instance, String name, JsonObject parameters) {
        events.add(new Event(instance, name, parameters, instance + "/" + name, null));
    }

    /** An event meant for the asking session only (e.g. image data it asked for). */
    void eventToCaller(String instance, String name, JsonObject parameters) {
        if (session != null) {
            events.add(new Event(instance, name, parameters, null, session));
        }
    }

    void subscribe(String key) {
        if (session != null) {
            session.subscribe(key);
        }
    }

    void unsubscribe(String key) {
        if (session != null) {
            session.unsubscribe(key);
        }
    }

    /** A legacy media object's RegisterEvent/DeregisterEvent: the session (un)subscribes to its "ev" there. */
    JsonElement registration(String instance, String method, JsonObject params) {
        String key = instance + "/" + Js.s(params, "ev", "");
        if (method.startsWith("Register")) {
            subscribe(key);
        } else {
            unsubscribe(key);
        }
        return JsonNull.INSTANCE;
    }
}
