package io.lorravan.contract.common.bean.otc

/** The details of a C2C order appeal (v1/c2c/question/details_problem). No field is read by the app yet. */
class C2CAppealBean
