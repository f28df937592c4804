package com.ixralio.pro.http.models;

/**
 * Envelope of every API reply; the payload is under "data".
 */
public class BaseResponse<T> {
    /**
     * Null when the reply carries no "data" key.
     */
    private T data;

    public T getData() {
        return this.data;
    }
}
