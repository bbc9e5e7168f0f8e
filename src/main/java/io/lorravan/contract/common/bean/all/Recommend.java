package io.lorravan.contract.common.bean.all;

/** The recommendation part of a market row (RightBtcData). No field is read by the app yet. */
public class Recommend {
}
