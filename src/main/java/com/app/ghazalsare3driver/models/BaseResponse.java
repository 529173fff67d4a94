package com.app.ghazalsare3driver.models;

import java.io.Serializable;

/** Common part of every answer of the backend: the message it sends. */
public class BaseResponse implements Serializable {
    private String message;

    public BaseResponse() {
    }

    public BaseResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
