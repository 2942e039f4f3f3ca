/*
 * Holder for one message row with only getters: image, name, message text, time, and the show flag
 * that getShow returns.
 */
package com.example.zhicui.bean;

/**
 * 消息列表的一条：头像、名字、消息、时间，show 为 true 时显示未读红点
 */
public class MessageBean {
    private String image;
    private String name;
    private String message;
    private String time;
    private boolean show;

    public String getImage() { return image; }

    public String getName() { return name; }

    public String getMessage() { return message; }

    public String getTime() { return time; }

    public boolean getShow() { return show; }
}
