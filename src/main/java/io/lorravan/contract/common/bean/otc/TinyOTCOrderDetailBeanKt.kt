/*
 * Factory functions that build TinyOTCOrderDetailBean Buyer and Seller objects from fixed literal
 * values, with no input and no randomness.
 */
@file:JvmName("TinyOTCOrderDetailBeanKt")

package io.lorravan.contract.common.bean.otc

fun createBuyer(): TinyOTCOrderDetailBean.Buyer {
    return TinyOTCOrderDetailBean.Buyer(
        10609,
        "测试用户",
        "王小明",
        "xx",
        1,
        "13800000000",
        "86",
        22,
        54,
        1,
        1,
        0.9
    )
}

/**
 * Seller takes one more string argument than Buyer, placed after the second integer.
 */
fun createSeller(): TinyOTCOrderDetailBean.Seller {
    return TinyOTCOrderDetailBean.Seller(
        10670,
        "测试用户",
        "王小明",
        "xx",
        1,
        "13800000000",
        "86",
        22,
        54,
        "2022-06-01",
        1,
        1,
        0.9
    )
}
