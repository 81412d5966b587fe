package com.obbeno.calender.islammuk.util;

/**
 * A value on its way to the screen: its status, its data (null unless SUCCESS) and a message.
 */
public class Resource<T> {
    private Status.status status;
    private T data;
    private String message;

    public Resource(Status.status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Status.status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
