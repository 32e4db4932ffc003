// Stand-in for Firebase Instance ID's result (not served); a() is the install's id.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;

    InstanceIdResult(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
