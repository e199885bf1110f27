/*
 * Node of a module tree, parsed recursively through childModules to any depth.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class ModuleDTO : IData {

    @JsonField("moduleId")
    var moduleId: String = ""

    @JsonField("moduleName")
    var moduleName: String = ""

    /**
     * The Kotlin name differs from the JSON key contents.
     */
    @JsonField("contents")
    var moduleContent: List<ContentDTO>? = null

    @JsonField("childmodules")
    var childModules: List<ModuleDTO>? = null
}
