/*
 * Stands in for TUIKit's DraftInfo (com.tencent.qcloud.tuikit.tuiconversation.bean), which no
 * registry serves: the unsent text of a conversation and when it was saved.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;

public class DraftInfo implements Serializable {
    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }
}
