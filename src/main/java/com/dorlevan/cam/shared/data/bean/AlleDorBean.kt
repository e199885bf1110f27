package com.dorlevan.cam.shared.data.bean

/**
 * Response wrapper whose payload is an AlleDorDTO.
 */
class AlleDorBean : CommonResponse<AlleDorDTO>()
