package com.welnenex.yikatong.bean;

/** The user's profile as kept on the device. */
public class UserInfo {
}
