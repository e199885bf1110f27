/*
 * Typed response whose result payload is a BodyEditorDTO, through CommonResponse.
 */
package com.dorlevan.cam.shared.data.bean

class BodyEditorRespondBean : CommonResponse<BodyEditorDTO>()
