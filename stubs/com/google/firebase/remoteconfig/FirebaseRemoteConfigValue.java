package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): one parameter's value. */
public interface FirebaseRemoteConfigValue {
    String asString();
}
