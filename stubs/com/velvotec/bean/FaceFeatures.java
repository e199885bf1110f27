package com.velvotec.bean;

/** Stand-in for the velvotec FaceApp SDK: features of one detected face (only the race is read). */
public class FaceFeatures {
    public enum Race {WHITE, BLACK, ASIAN, INDIAN, OTHER}

    public Race race;

    public Race getRace() {
        return race;
    }
}
