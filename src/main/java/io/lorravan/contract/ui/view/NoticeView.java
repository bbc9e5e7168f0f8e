/*
 * View contract that receives a notice id, raw response, content and URL as strings, and countdown
 * values: day, mode switch, hours.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface NoticeView extends MvpView {

    void showNoticeDetail(String id);

    void showNotice(String response);

    void showNoticeContent(String content);

    void showNoticeUrl(String url);

    void showCountdown(String day, boolean switchTimeModel, long countdownHours);
}
