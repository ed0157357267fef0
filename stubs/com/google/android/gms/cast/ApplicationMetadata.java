// Stands for the Cast SDK's ApplicationMetadata: a receiver application's id and name.
package com.google.android.gms.cast;

public final class ApplicationMetadata {
    private final String id;
    private final String name;

    public ApplicationMetadata(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getApplicationId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
