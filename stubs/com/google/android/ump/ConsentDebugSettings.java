package com.google.android.ump;

import android.content.Context;

/** Stand-in for Google User Messaging Platform (UMP consent SDK): the debug settings of a consent request (the debug geography); nothing reads them here. */
public class ConsentDebugSettings {
    private final int debugGeography;

    ConsentDebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            this.debugGeography = geography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
