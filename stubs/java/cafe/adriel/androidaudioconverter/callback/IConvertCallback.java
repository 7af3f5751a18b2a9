package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

/**
 * Stand-in for AndroidAudioConverter's IConvertCallback (cafe.adriel.androidaudioconverter, not served by any
 * registry): the outcome of a conversion.
 */
public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
