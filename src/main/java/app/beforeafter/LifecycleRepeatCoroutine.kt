/*
 * Runs a LifecycleCollectTask for beforeAfterFragment inside repeatOnLifecycle on the lifecycle of
 * fragment. The task starts each time that lifecycle reaches state and is cancelled when it falls
 * below state. The call suspends until the lifecycle is destroyed.
 */
package app.beforeafter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import kotlinx.coroutines.CoroutineScope

// 在 Fragment 的生命周期上按指定状态重复执行 LifecycleCollectTask
class LifecycleRepeatCoroutine(
    val fragment: Fragment,
    val state: Lifecycle.State,
    val beforeAfterFragment: BeforeAfterFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope): Unit {
        // 在 Fragment 的 Lifecycle 上调用 repeatOnLifecycle
        fragment.getLifecycle().repeatOnLifecycle(state, LifecycleCollectTask(beforeAfterFragment))
    }
}
