/*
 * Stands in for TUIKit's ChatInfo (com.tencent.qcloud.tuikit.tuichat.bean), which no registry
 * serves, with the fields the app's copy of TUIKit added for the goods card sent into a chat:
 * the peer's IM id and nickname, the goods' cover, title, idle id and price, and when the cached
 * card expires.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String id;
    private String nickname;
    private String cover;
    private String title;
    private Integer idleId;
    private String price;
    private long expireTime;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public Integer getIdleId() { return idleId; }

    public void setIdleId(Integer idleId) { this.idleId = idleId; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public long getExpireTime() { return expireTime; }

    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
}
