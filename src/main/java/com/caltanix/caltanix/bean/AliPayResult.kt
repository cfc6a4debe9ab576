/*
 * Copies three keys from the raw result map, and a missing key gives null; toString wraps each
 * value in literal braces.
 */
package com.caltanix.caltanix.bean

/**
 * 支付宝 payV2 返回的结果
 */
class AliPayResult(rawResult: Map<String, String?>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
