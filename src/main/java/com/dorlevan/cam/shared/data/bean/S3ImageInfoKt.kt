@file:JvmName("S3ImageInfoKt")

package com.dorlevan.cam.shared.data.bean

/**
 * 腾讯云
 */
const val CLOUD_TAG_TENCENT = 1

/**
 * 阿里云
 */
const val CLOUD_TAG_ALIYUN = 2

/**
 * AWS 国内
 */
const val CLOUD_TAG_AWS_DOMESTIC = 3

/**
 * 阿里云 国外
 */
const val CLOUD_TAG_ALIYUN_OVERSEAS = 4

/**
 * 阿里云 国内
 */
const val CLOUD_TAG_ALIYUN_DOMESTIC = 5

/**
 * 未知
 */
const val UPLOAD_UNKNOWN = 0

/**
 * 上传成功
 */
const val UPLOAD_SUCCESS = 1

/**
 * 文件地址是null
 */
const val UPLOAD_FAIL_PATH_NULL = -1

/**
 * 文件不存在
 */
const val UPLOAD_FAIL_FILE_NO_EXISTS = -2

/**
 * 网络故障
 */
const val UPLOAD_FAIL_NETWORK_ERROR = -4

/**
 * 阿里云上传失败
 */
const val UPLOAD_FAIL_ALI_YUN = -5
