/*
 * Supplies the upload preset: sides from 720 to 1280 pixels and a 1 MiB cap.
 */
package cn.fendemex.app.util;

public final class ImageCompressorDefaults {

    public static ImageCompressor.CompressConfig defaultConfig() {
        return new ImageCompressor.CompressConfig(false, 1280, 1280, 720, 720, 1024 * 1024);
    }
}
