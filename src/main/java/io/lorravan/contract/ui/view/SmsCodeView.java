/*
 * View contract that receives SMS code outcomes as strings: an error, a type/value result, the
 * details of a sent code, and a hint.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface SmsCodeView extends MvpView {


    void showSmsError(String errorMessage);

    void showSmsResult(String type,String value);

    void showSmsCodeSent(String type,String countryCode,String number,String codeType);

    void showSmsHint(String hint);


}
