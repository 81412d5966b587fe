/*
 * Callback contract WebService uses to report success, failure with a message, or no connection.
 */
package com.obbeno.calender.islammuk.webutil;

import retrofit2.Response;

public interface IHandleAPICallBack {
    /**
     * Receives the raw Response, so the handler casts its body to the expected type.
     */
    void handleWebserviceCallBackSuccess(Response response);
    void handleWebserviceCallBackFailure(String errorMessage);
    void onConnectionError();

}
