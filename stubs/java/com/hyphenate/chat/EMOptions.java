// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMOptions: client settings, accepted and
// not acted on (the stand-in has no server to apply them to).
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }
}
