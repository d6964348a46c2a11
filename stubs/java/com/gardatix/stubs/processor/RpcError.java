// Stand-in for the home processor (a device), used by tests and the start command.
// A JSON-RPC error answer ({"code","message"}) raised by a handler.
package com.gardatix.stubs.processor;

final class RpcError extends Exception {
    private static final long serialVersionUID = 1L;
    static final int METHOD_NOT_FOUND = -32601;
    static final int INVALID_PARAMS = -32602;

    final int code;

    RpcError(int code, String message) {
        super(message);
        this.code = code;
    }

    static RpcError noMethod(String method) {
        return new RpcError(METHOD_NOT_FOUND, "Method not found: " + method);
    }

    static RpcError badParams(String what) {
        return new RpcError(INVALID_PARAMS, "Invalid params: " + what);
    }
}
