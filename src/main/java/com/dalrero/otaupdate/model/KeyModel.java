package com.dalrero.otaupdate.model;

/**
 * The secure key sent with an OTA update.
 */
public class KeyModel {
    private byte[] key;

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
