package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTTransmitMessage (com.igexin.sdk, an outside push service that no registry serves): a pushed
 * transmission as the intent service receives it.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
