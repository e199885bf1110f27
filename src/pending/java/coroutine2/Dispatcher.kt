/*
 * Base for coroutine dispatchers that also serves as its own single-element coroutine context
 * under the Interceptor key. Subclasses supply dispatch, which redispatch and limitedParallelism
 * build on. isDispatchNeeded is true for every dispatcher except UnconfinedDispatcher. get and
 * minusKey match either the Interceptor key itself, or a polymorphic key that is this element's
 * key or has it as base key.
 */
package coroutine2

import com.bumptech.glide.f_2
import concurrent.LimitedDispatcher
import coroutinecontext.ContextElementBase
import coroutinecontext.ContextKey
import coroutinecontext.EmptyContext
import coroutinecontext.Interceptor
import coroutinecontext.PolymorphicKey
import kotlin.coroutines.CoroutineContext

public abstract class Dispatcher() :
    ContextElementBase(Interceptor.KEY),
    Interceptor {
  public abstract fun dispatch(context: CoroutineContext, runnable: Runnable)

  /** Hands the runnable to [dispatch]. */
  public open fun redispatch(context: CoroutineContext, runnable: Runnable) {
    dispatch(context, runnable)
  }

  public open fun limitedParallelism(parallelism: Int): Dispatcher {
    f_2.k(parallelism)
    // Each call builds a new LimitedDispatcher over this dispatcher with the given parallelism.
    return LimitedDispatcher(this, parallelism)
  }

  public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

  public final override operator fun get(key: ContextKey): CoroutineContext.Element? {
    if (key is PolymorphicKey) {
      val ownKey = this.key
      // A polymorphic key matches either itself or its base key.
      if (ownKey === key || key.baseKey === ownKey) {
        // The key's safeCast decides whether this dispatcher really fits the polymorphic key. A
        // null result falls through to return null.
        val element = key.safeCast.invoke(this) as CoroutineContext.Element?
        if (element is CoroutineContext.Element) {
          return element
        }
      }
    } else if (Interceptor.KEY === key) {
      return this
    }
    return null
  }

  public final override fun minusKey(key: ContextKey): CoroutineContext {
    if (key is PolymorphicKey) {
      val ownKey = this.key
      if (ownKey === key || key.baseKey === ownKey) {
        // A matching key whose safeCast gives null leaves this context unchanged, and so does any
        // unrelated key.
        if ((key.safeCast.invoke(this) as CoroutineContext.Element?) != null) {
          return EmptyContext.INSTANCE
        }
      }
    } else if (Interceptor.KEY === key) {
      return EmptyContext.INSTANCE
    }
    return this
  }

  /**
   * Prints the simple class name, then @, then the text ZipFileFilter.hexAddress gives for this
   * object.
   */
  public override fun toString(): String = "${javaClass.simpleName}@${ZipFileFilter.hexAddress(this)}"

  public companion object {
    @JvmField
    public val Key: DispatcherKey = DispatcherKey(0, 0)
  }
}
