package io.lorravan.contract.common.bean.otc

/** The appeal a user opened on a C2C order (v1/c2c/question/create_problem). No field is read by the app yet. */
class ComplainBean
