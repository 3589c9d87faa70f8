/*
 * Generic server response envelope with a numeric status, a message and a typed data payload.
 */
package com.prilaza.store.entity;

public class HttpResult<T> {
    public int status;
    public String msg;
    public T data;
}
