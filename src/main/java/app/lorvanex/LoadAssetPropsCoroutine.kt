/*
 * Fills the view model's prop and action lists from the bundled propstable.json and publishes the
 * actions through categoryState. Each top-level key must map to a JSON array of LorvaNex objects.
 * Each entry yields both a LorvaNex whose file comes from LorvaNexViewModel.loadCachedFile for the
 * given size and a LorvaNexAction whose icon is the asset preview.
 */
package app.lorvanex

import android.util.Log
import android.util.Size
import app.util.appContext
import com.google.gson.Gson
import com.dorlevan.cam.fragment.animal_props.LorvaNex
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.utils.PathData
import okio.buffer
import okio.source
import org.json.JSONObject

/**
 * Every array in propstable.json becomes LorvaNex entries with a cached file for size, plus one
 * action each; on any Exception an empty list is emitted instead.
 */
suspend fun loadAssetPropsCoroutine(vm: LorvaNexViewModel, size: Size) {
    val propsList = mutableListOf<LorvaNex>()
    try {
        val gson = Gson()
        val inputStream = appContext().assets.open("props/propstable.json")
        val json = inputStream.source().buffer().use { it.readUtf8() }
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val property = keys.next()
            val value = jsonObject.getJSONArray(property)
            val listType = LorvaNexListType()
            val list: List<LorvaNex> =
                gson.fromJson<List<LorvaNex>?>(value.toString(), listType.type) ?: continue
            list.forEach {
                val groupId = it.propsId
                val file = LorvaNexViewModel.loadCachedFile(vm, it.image, size)
                // The rebuilt entry keeps propsId, image and imagePreview, and stores the cached
                // file's absolute path in place of the parsed file field.
                val element = LorvaNex(groupId, it.image, it.imagePreview, file.absolutePath)
                propsList.add(element)
                val ele0 =
                    LorvaNexAction().apply {
                        key2 = it.propsId.toString()
                        Log.e(vm.tag, "loadAssetLorvaNexRes: $key2")
                        icon3 = PathData.assetsPrefix + "props/" + it.imagePreview
                        subtitle2 = it.image
                    }
                // Actions are appended to vm.actionList as they are built. Any actions added
                // before an exception remain in that list.
                vm.actionList.add(ele0)
            }
        }
        // propsList is swapped only after every key parses, so a failure leaves the previous list
        // in place.
        vm.propsList.apply {
            clear()
            addAll(propsList)
        }
        vm.categoryState.emit(vm.actionList)
        Log.e(vm.tag, "loadAssetLorvaNexRes: suc")
    } catch (e: Exception) {
        // On failure subscribers still get an emission, an empty list, and not silence.
        vm.categoryState.emit(emptyList())
        Log.e(vm.tag, "loadAssetLorvaNexRes: failed ${e.message}")
    }
}
