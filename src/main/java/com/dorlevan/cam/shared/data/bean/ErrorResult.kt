package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * error_code is a String here but an Int in CommonResponse; both fields default to "".
 */
class ErrorResult : IData{
    @b_2("errorCode")
    var error_code : String = ""
    @b_2("errorMsg")
    var error_message : String = ""
}
