// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMConnectionListener: connection state callbacks.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
