package com.nd.he.box.widget.audio;

/**
 * Called when audio playback completes
 */
public interface CompleteCallBack {

    /**
     * AudioRecorderView stops the player only when isDestroy is false.
     */
    void onComplete(boolean isDestroy);

}
