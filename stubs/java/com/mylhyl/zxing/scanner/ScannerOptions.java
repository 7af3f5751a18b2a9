package com.mylhyl.zxing.scanner;

/**
 * Stand-in for zxing-scanner's ScannerOptions (com.mylhyl.zxing.scanner, not served by any registry): how the
 * camera scanner looks. The stand-in ScannerView has no camera, so it draws none of these.
 */
public class ScannerOptions {
    private int frameWidth;
    private int frameHeight;
    private String tipText;

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setFrameSize(int width, int height) {
            options.frameWidth = width;
            options.frameHeight = height;
            return this;
        }

        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        /*
         * Colour and size options the app sets under shrunk names whose meaning its calls do not show (d(int),
         * a(int), f(int)); accepted and not used.
         */
        public Builder d(int value) {
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        /** The options this builder fills: the same object on every call. */
        public ScannerOptions build() {
            return options;
        }
    }
}
