package lib.app.common.binding

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** Names the binding class of a screen; lazyBinding() makes an instance of it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BindWith(val value: KClass<*>)

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.lazyBinding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    javaClass.getAnnotation(BindWith::class.java)!!.value.java.getDeclaredConstructor().newInstance() as T
}
