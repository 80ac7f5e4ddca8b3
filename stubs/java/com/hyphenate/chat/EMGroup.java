// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroup: a chat group kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a group in memory; the owner comes first, and addMember skips null or repeated names.
 */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    synchronized void addMember(String member) {
        if (member != null && !members.contains(member)) {
            members.add(member);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** 群主和所有成员 */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
