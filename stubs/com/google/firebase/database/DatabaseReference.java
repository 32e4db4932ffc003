// Stand-in for Firebase Realtime Database (not served): a path in the in-memory database;
// setValue stores the value at that path and getValue reads it back.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    public void setValue(Object value) {
        VALUES.put(path, value);
    }

    public Object getValue() {
        return VALUES.get(path);
    }
}
