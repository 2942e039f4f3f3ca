/*
 * Stands in for the Tencent IM server's conversation lists (what the IM SDK loads for TUIKit),
 * which can't be had here: each IM user's conversations, in memory, newest first. A message from
 * one user to another puts the conversation on top of both users' lists with that message last.
 */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationStore {
    private static final Map<String, List<ConversationInfo>> byUser = new HashMap<>();

    private ConversationStore() {
    }

    /** A one-to-one message from one IM user (id, shown name) to another. */
    public static synchronized void send(String fromId, String fromName, String toId, String toName, String text) {
        put(fromId, toId, toName, text);
        put(toId, fromId, fromName, text);
    }

    /** The user's conversations, newest first (none for a user not known). */
    public static synchronized List<ConversationInfo> of(String userId) {
        List<ConversationInfo> list = byUser.get(userId);
        return list == null ? new ArrayList<ConversationInfo>() : new ArrayList<>(list);
    }

    /** Forgets every conversation (a new IM server). */
    public static synchronized void clear() {
        byUser.clear();
    }

    private static void put(String owner, String peerId, String peerName, String text) {
        List<ConversationInfo> list = byUser.computeIfAbsent(owner, k -> new ArrayList<>());
        ConversationInfo info = null;
        for (ConversationInfo c : list) {
            info = peerId.equals(c.getId()) ? c : info;
        }
        if (info == null) {
            info = new ConversationInfo();
            info.setId(peerId);
        }
        list.remove(info);
        info.setTitle(peerName);
        info.setLastMessage(text);
        list.add(0, info);
    }
}
