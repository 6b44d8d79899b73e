package app.savedstate

import android.os.Bundle

import com.yalantis.ucrop.UCropActivity

import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * A [SavedStateProvider] which saves the names of the classes to restore, or an empty bundle
 * when it was created for a [UCropActivity].
 */
public class SavedStateRestarter : SavedStateProvider {

    @JvmField
    public val kind: Int

    @JvmField
    public val state: Any

    public constructor(registry: SavedStateRegistry) {
        this.kind = 0
        this.state = LinkedHashSet<String>()
        // Registration happens after kind and state are set, so saveState can be called as soon as
        // the constructor ends.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    public constructor(activity: UCropActivity) {
        this.kind = 1
        this.state = activity
    }

    /**
     * kind 0 holds a LinkedHashSet of class names; any other kind holds a UCropActivity and always
     * saves an empty bundle.
     */
    override fun saveState(): Bundle = when (kind) {
        0 -> {
            val set = state as LinkedHashSet<String>
            Bundle().apply {
                // Bundle takes an ArrayList, so the set is copied in insertion order.
                putStringArrayList("classes_to_restore", ArrayList(set))
            }
        }

        else -> {
            val activity = state as UCropActivity
            Bundle().apply {
                activity.delegate.javaClass
            }
        }
    }
}
