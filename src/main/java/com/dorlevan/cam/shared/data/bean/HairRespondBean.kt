package com.dorlevan.cam.shared.data.bean

/**
 * 换发型返回结果数据格式
 **/
class HairRespondBean : CommonResponse<HairDTO>() {

}
