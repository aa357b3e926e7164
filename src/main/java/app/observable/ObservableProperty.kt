/*
 * Property delegate that keeps one value and runs hooks around each assignment. beforeChange can
 * veto a write, and afterChange, which subclasses must supply, sees the old and new values after
 * the write is stored.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) : ReadWriteProperty<Any?, Any?> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {

        val oldValue = this.value
        // A false result leaves the stored value as it was and skips afterChange.
        if (!beforeChange(property, oldValue, value))
            return
        this.value = value

        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    override fun toString(): String {
        return "ObservableProperty(value=" + value + ")"
    }
}
