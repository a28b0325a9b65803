package com.lanremex.hyfit.function.camera.imagePreview.transfer;

/**
 * Settings of the gallery's image preview; the gallery keeps a field of this type and sets none.
 */
public class TransferConfig {
}
