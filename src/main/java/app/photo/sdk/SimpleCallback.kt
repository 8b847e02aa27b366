/*
 * Listener with one method per outcome: confirm or cancel.
 */
package app.photo.sdk

interface SimpleCallback {

    fun onConfirm()

    fun onCancel()

}
