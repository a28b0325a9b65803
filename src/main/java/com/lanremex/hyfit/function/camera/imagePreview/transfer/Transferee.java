package com.lanremex.hyfit.function.camera.imagePreview.transfer;

/**
 * The gallery's image previewer; the gallery keeps a field of this type and opens
 * PhotoPreviewActivity itself.
 */
public class Transferee {
}
