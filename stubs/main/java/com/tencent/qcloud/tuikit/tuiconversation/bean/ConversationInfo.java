/*
 * Stands in for TUIKit's ConversationInfo (com.tencent.qcloud.tuikit.tuiconversation.bean), which
 * no registry serves: one row of the conversation list (the peer or group id, its title and
 * avatar, pinning, draft, last message).
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;
import java.util.List;

public class ConversationInfo implements Serializable {
    private String id;
    private String title;
    private String iconPath;
    private boolean isGroup;
    private boolean top;
    private String groupType;
    private DraftInfo draft;
    private List<String> groupAtInfoList;
    private String lastMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isTop() {
        return top;
    }

    public String getGroupType() {
        return groupType;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public List<String> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
