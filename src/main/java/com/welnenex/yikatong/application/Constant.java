package com.welnenex.yikatong.application;

public class Constant {

    /** The backend every request goes to; tests and the start command point it at the port they started. */
    public static String BaseUrl = "http://127.0.0.1:8080/";
}
