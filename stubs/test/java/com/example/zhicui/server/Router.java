/*
 * Part of the stand-in for the app's server (see StandInServer): the route table (method + path ->
 * handler) and the app's JSON envelope {"code":0,"message":...,"result":...}. Code 0 is success;
 * a refusal carries its own code (401 = no valid token) and is sent with a matching HTTP status,
 * which the app's ApiBuild passes on to its observers as the envelope.
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Router {

    /** Answers one request: returns the envelope's result (any Gson-serializable value) or a Raw. */
    interface Handler {
        Object handle(Call call, State state);
    }

    /** A non-envelope answer: an HTML page or an image. */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        static Raw html(String html) {
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A success that carries its own envelope message (what the app shows to the user). */
    static final class Said {
        final String message;
        final Object result;

        Said(String message, Object result) {
            this.message = message;
            this.result = result;
        }
    }

    /** A refused request; result, when given, is what the app reads beside the message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int httpStatus;
        final Object result;

        ApiError(int code, int httpStatus, String message, Object result) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
            this.result = result;
        }

        /**
         * A field that fails validation: result {"errors":{field:message}}, the shape of
         * PassPortSendCodeFailBean / HashMapErrorBean. The app re-reads result.toString() (a Java
         * map print) leniently, so messages must not hold spaces, commas, colons, '=' or brackets.
         */
        static ApiError invalid(String field, String message) {
            JsonObject errors = new JsonObject();
            errors.addProperty(field, message);
            JsonObject result = new JsonObject();
            result.add("errors", errors);
            return new ApiError(422, 422, message, result);
        }

        static ApiError notFound(String message) {
            return new ApiError(404, 404, message, null);
        }

        static ApiError unauthorized() {
            return new ApiError(401, 401, "登录已失效，请重新登录", null);
        }
    }

    /** What goes back on the wire. */
    static final class Answer {
        final int status;
        final Integer code;
        final String contentType;
        final byte[] body;

        private Answer(int status, Integer code, String contentType, byte[] body) {
            this.status = status;
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer envelope(int status, int code, String message, Object result) {
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("message", message);
            env.add("result", result == null ? new JsonObject() : State.GSON.toJsonTree(result));
            return new Answer(status, code, "application/json; charset=utf-8",
                    State.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }

        static Answer error(int status, ApiError e) {
            return envelope(status, e.code, e.getMessage(), e.result);
        }
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    /** "GET path" -> route; a path ending in "*" matches every path with that prefix. */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    /** A route that needs "Authorization: Bearer <token>" of a signed-in user (call.user). */
    void get(String path, Handler h) {
        routes.put("GET " + path, new Route(true, h));
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, new Route(true, h));
    }

    /** A route open without a token (sign-in, pages shown before sign-in). */
    void publicGet(String path, Handler h) {
        routes.put("GET " + path, new Route(false, h));
    }

    void publicPost(String path, Handler h) {
        routes.put("POST " + path, new Route(false, h));
    }

    /** A PUT open without a token (the OSS bucket: the OSS SDK signs its own way). */
    void publicPut(String path, Handler h) {
        routes.put("PUT " + path, new Route(false, h));
    }

    Answer dispatch(Call call, State state) {
        try {
            Route route = find(call.method + " " + call.path);
            if (route == null) {
                boolean otherMethod = find("GET " + call.path) != null || find("POST " + call.path) != null;
                StandInServer.log("no handler for " + call.method + " " + call.path);
                throw otherMethod ? new ApiError(405, 405, "method not allowed", null)
                        : ApiError.notFound("no such endpoint: " + call.path);
            }
            if (route.needsToken) {
                call.user = state.userByToken(call.bearerToken());
                if (call.user == null) {
                    throw ApiError.unauthorized();
                }
            }
            Object result = route.handler.handle(call, state);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                return new Answer(200, null, raw.contentType, raw.body);
            }
            if (result instanceof Said) {
                return Answer.envelope(200, 0, ((Said) result).message, ((Said) result).result);
            }
            return Answer.envelope(200, 0, "success", result);
        } catch (ApiError e) {
            return Answer.error(e.httpStatus, e);
        }
    }

    private Route find(String key) {
        Route exact = routes.get(key);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }
}
