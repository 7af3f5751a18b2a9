package cafe.adriel.androidaudioconverter.model;

/**
 * Stand-in for AndroidAudioConverter's AudioFormat (cafe.adriel.androidaudioconverter, not served by any
 * registry): the format to convert to.
 */
public enum AudioFormat {
    MP3
}
