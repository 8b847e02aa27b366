/*
 * MakeActivity rotates the photo 90° clockwise or mirrors it left to right.
 */
package app.photo.sdk.core.edit.transform

enum class Transform {
    ROTATE, FLIP
}
