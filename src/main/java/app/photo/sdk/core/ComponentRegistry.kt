/*
 * Stores the application once in init, which must run before getApplication or the lateinit read
 * throws. getInstance and getFactory both return the same ComponentFactory.
 */
package app.photo.sdk.core

import android.app.Application
import app.main.core.factory.ComponentFactory

/**
 * The photo module's way to the host's one ComponentFactory and to its application.
 */
object ComponentRegistry {

    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getInstance(): ComponentFactory = ComponentFactory.getInstance()

    @JvmStatic
    fun getFactory(): ComponentFactory = ComponentFactory.getInstance()
}
