/*
 * Response wrapper whose payload type is AiAgingDTO, through CommonResponse.
 */
package com.dorlevan.cam.shared.data.bean

class AiAgingBean : CommonResponse<AiAgingDTO>()
