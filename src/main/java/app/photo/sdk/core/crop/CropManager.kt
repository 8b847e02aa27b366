/*
 * MakeActivity keeps the ratio from setCropRatio until applyCrop; apply and cancel both close the
 * panel.
 */
package app.photo.sdk.core.crop

/**
 * What CropView delegates to; the editor registers itself while it is open.
 */
interface CropManager {
    fun cancelCrop()

    fun applyCrop()

    /** ratio is width divided by height; -1 is free. */
    fun setCropRatio(ratio: Float)
}
