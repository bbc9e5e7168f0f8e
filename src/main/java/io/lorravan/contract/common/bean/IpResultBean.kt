package io.lorravan.contract.common.bean

/** The IP lookup of the network probe: code "Success" with the ip and where it is. */
class IpResultBean {
    var code: String? = null
    var ip: String? = null
    var data: Data? = null

    class Data {
        var prov: String? = null
        var city: String? = null
        var isp: String? = null
    }
}
