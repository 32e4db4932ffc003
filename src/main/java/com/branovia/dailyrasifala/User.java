package com.branovia.dailyrasifala;

// A registered device, stored under users/<android id>
public class User {
    public String instanceId;
    public String androidId;

    public User(String instanceId, String androidId) {
        this.instanceId = instanceId;
        this.androidId = androidId;
    }
}
