/*
 * One shared map from a class to its registered instance. createInstance returns that instance;
 * when nothing is registered, it builds a new one through the no-argument constructor.
 */
package app.main.core.factory

/**
 * Hands out the instance registered for a type, else a new instance of the class itself.
 */
class ComponentFactory private constructor() {

    private val registered = HashMap<Class<*>, Any>()

    fun <T : Any> register(cls: Class<T>, instance: T) {
        registered[cls] = instance
    }

    fun unregister(cls: Class<*>, instance: Any) {
        // Removes the entry only if the key still maps to this instance, so a later registration
        // for the same class survives.
        registered.remove(cls, instance)
    }

    fun <T> createInstance(cls: Class<T>): T {
        return cls.cast(registered[cls]) ?: cls.getDeclaredConstructor().newInstance()
    }

    companion object {
        private val instance = ComponentFactory()

        @JvmStatic
        fun getInstance(): ComponentFactory = instance
    }
}
