/*
 * Holder for one payment message row: image, title, info and time strings, each with a getter and
 * a setter. Every field is null until it is set.
 */
package com.example.zhicui.bean;

/**
 * 支付消息列表的一条：图片、标题、说明、时间
 */
public class MessagePayBean {
    private String image;
    private String title;
    private String info;
    private String time;

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getInfo() { return info; }

    public void setInfo(String info) { this.info = info; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }
}
