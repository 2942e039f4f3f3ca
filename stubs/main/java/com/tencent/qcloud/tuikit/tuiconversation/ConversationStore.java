/*
 * Stands in for the Tencent IM server's conversation lists (what the IM SDK loads for TUIKit),
 * which can't be had here: each IM user's conversations, in memory, newest first. A message from
 * one user to another puts the conversation on top of both users' lists with that message last.
 * A conversation's title is the peer's profile nickname (set by the app's server for each IM
 * account it makes), else the peer's IM id.
 */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationStore {
    private static final Map<String, List<ConversationInfo>> byUser = new HashMap<>();
    private static final Map<String, String> nicknames = new HashMap<>();

    private ConversationStore() {
    }

    /** The nickname of an IM user's profile: what the other side of a chat sees. */
    public static synchronized void setNickname(String userId, String nickname) {
        nicknames.put(userId, nickname);
    }

    /** A one-to-one message from one IM user to another. */
    public static synchronized void send(String fromId, String toId, String text) {
        put(fromId, toId, text);
        put(toId, fromId, text);
    }

    /** The user's conversations, newest first (none for a user not known), titled by the peer's nickname. */
    public static synchronized List<ConversationInfo> of(String userId) {
        List<ConversationInfo> list = byUser.get(userId);
        if (list == null) {
            return new ArrayList<ConversationInfo>();
        }
        for (ConversationInfo c : list) {
            String name = nicknames.get(c.getId());
            c.setTitle(name == null ? c.getId() : name);
        }
        return new ArrayList<>(list);
    }

    /** Forgets every conversation and profile (a new IM server). */
    public static synchronized void clear() {
        byUser.clear();
        nicknames.clear();
    }

    private static void put(String owner, String peerId, String text) {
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
        info.setLastMessage(text);
        list.add(0, info);
    }
}
