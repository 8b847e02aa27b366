/*
 * An item with a null kind has isEmpty true and objEnum null.
 */
package app.photo.sdk.main.make.item

/**
 * An object of the editor's toolbar; without a kind it is the empty placeholder.
 */
class ObjItem(private val type: ObjType?) {

    val isEmpty: Boolean
        get() = type == null

    fun objEnum(): ObjType? = type
}
