package app.task

import actiontask.ModuleParseCollector
import actiontask.moduleFetchFlow
import app.consent.DataStoreHolder
import app.util.appContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Module/content config lookups over the cached module JSON (the module API's answer kept in
 * the DataStore by ModuleCacheRefresher).
 */
open class ImageRepository {

    companion object {

        /**
         * The module with this id, or null when neither the cached config nor the bundled one
         * has it; again on every change of the cached JSON.
         */
        @JvmStatic
        fun moduleFlow(id: String): Flow<Any?> {
            val source = DataStoreHolder.getRepository(appContext()).jsonFlow
            return flow { source.collect(ModuleParseCollector(this, id, 1)) }
        }

        /**
         * The content list of the module with this id (empty when it has none); again on every
         * change of the cached JSON.
         */
        @JvmStatic
        fun fetch(id: String): Flow<Any?> {
            return moduleFetchFlow(DataStoreHolder.getRepository(appContext()).jsonFlow, id)
        }

        /**
         * The monthly / yearly sku of the open subscribe page's bean, "" when it has none.
         */
        @JvmStatic
        fun monthlySku(): String = pageSku(3)

        @JvmStatic
        fun yearlySku(): String = pageSku(4)

        private fun pageSku(cycleUnit: Int): String {
            val manager = subscribe.SubscribeManager.getInstance()
            return manager.purchaseBean?.sceneSkuList?.firstOrNull { manager.parseCycleUnit(it) == cycleUnit } ?: ""
        }
    }
}
