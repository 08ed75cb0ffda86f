// Stand-in for Firebase Instance ID (part of the messaging service, not rebuilt here).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
