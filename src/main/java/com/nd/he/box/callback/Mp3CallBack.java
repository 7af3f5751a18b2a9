/*
 * Callback that receives the file path of a ready MP3.
 */
package com.nd.he.box.callback;

public interface Mp3CallBack {

    void onMp3Ready(String path);
}
