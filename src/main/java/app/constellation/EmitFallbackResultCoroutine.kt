package app.constellation

import app.util.appContext
import com.dorlevan.cam.fragment.constellation.CSLDataS
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the sign-list flow: emits the sign pairs of the bundled data file
 * (assets constellation/csl.json, a CSLDataS). Its first twelve entries pair the first sign with
 * each of the twelve signs, so their second signs are the wheel's twelve names.
 */
class EmitFallbackResultCoroutine(private val viewModel: ConstellationViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val json = appContext().assets.open("constellation/csl.json").reader().use { it.readText() }
        collector.emit(Gson().fromJson(json, CSLDataS::class.java).list)
    }
}
