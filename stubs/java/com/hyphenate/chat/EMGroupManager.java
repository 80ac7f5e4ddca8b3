// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager: groups live in a
// process-wide in-memory store; the groups of the logged-in user are those that list them as member.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private long nextId = System.currentTimeMillis();

    EMGroupManager() {
    }

    /** 群组都在内存中，无需加载 */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        String user = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        // The description, reason and options are ignored here, whereas the SDK stores the
        // description and applies the member limit and group style.
        String owner = loggedIn();
        EMGroup group = new EMGroup(String.valueOf(++nextId), groupName, owner);
        for (String member : allMembers) {
            group.addMember(member);
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        loggedIn();
        EMGroup group = existing(groupId);
        for (String member : newMembers) {
            group.addMember(member);
        }
    }

    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        String user = loggedIn();
        EMGroup group = existing(groupId);
        if (!user.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can destroy the group");
        }
        groups.remove(groupId);
    }

    private String loggedIn() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " not found");
        }
        return group;
    }
}
