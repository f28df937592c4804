package com.ixralio.pro.http;

/**
 * An API error: the JSON body {"error": {"code": ..., "message": ...}} that the server sends with
 * a failed status, or one made from a failed call.
 */
public class ErrorResponse {
    /**
     * Gson fills this from the body's "error" object; the constructor builds the same shape for a
     * call that failed.
     */
    private Error error;

    public ErrorResponse(int code, String message) {
        this.error = new Error(code, message);
    }

    public Error getError() {
        return this.error;
    }

    public static class Error {
        private int code;
        private String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }
    }
}
