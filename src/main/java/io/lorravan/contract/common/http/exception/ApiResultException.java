/*
 * Runtime exception that carries a BaseHttpResult, exposing its message as the exception message
 * and its code as an int.
 */
package io.lorravan.contract.common.http.exception;

import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.utlis.NumberUtils;

public class ApiResultException  extends RuntimeException {
    BaseHttpResult result ;
    public ApiResultException(BaseHttpResult result) {
        // result.msg is read here, so a result must be supplied for construction to succeed.
        super(result.msg);
        this.result = result;
    }

    public int getCode(){
        if(result != null){
            // The string code is converted with 0 as the default, and 0 is also returned when
            // there is no result.
            return NumberUtils.toIntOrDefault(result.code,0);
        }
        return 0;
    }

    public String getMsg(){
        if(result != null){
            return result.msg;
        }
        return "";
    }
}
