package com.welnenex.yikatong.baseaction;

/** A reply of the backend: responseStatus 1 when it holds data, 0 when not. */
public class BaseResponse<T> {

    private int responseStatus;
    private String message;
    private T data;

    public BaseResponse() {
    }

    public BaseResponse(int responseStatus, T data, String message) {
        this.responseStatus = responseStatus;
        this.data = data;
        this.message = message;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
