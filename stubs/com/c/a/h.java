// Stand-in for an update-check library that no registry serves: when to offer the update.
package com.c.a;

public enum h {
    IMMEDIATELY
}
