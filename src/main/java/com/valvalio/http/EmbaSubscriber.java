/*
 * Base RxJava Subscriber that leaves onNext to subclasses and turns every failure into a
 * user-facing reaction. An EmbaApiException is dispatched on its string code to handlers for token
 * loss, parameter errors, two registration dialogs and generic business errors. Timeouts, unknown
 * hosts, refused connections and any other exception go to doOnHttpError with a toast. With the
 * default handlers every error path reaches requestFinish, an empty hook for subclasses. A
 * subclass that overrides doOnAppError or doOnHttpError without calling super skips it.
 */
package com.valvalio.http;

import android.content.Intent;

import com.valvalio.EMApplication;
import com.valvalio.MainActivity;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.weight.ToastUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.internal.LinkedTreeMap;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求错误集中处理的地方
 */

public abstract class EmbaSubscriber<T> extends Subscriber<T> {

    /**
     * Left empty, so a successful completion never reaches requestFinish; subclasses must end
     * their own request state on success.
     */
    @Override
    public void onCompleted() {

    }
    @Override
    public void onError(Throwable e)   {
        ThrowableExtension.printStackTrace(e);
        if(e instanceof EmbaApiException) {//服务器接口返回的错误，按错误代码分别处理
            EmbaApiException apiException = (EmbaApiException) e;
            // Codes are compared as "literal".equals(code), so a null code matches no branch and
            // ends in the final else instead of throwing.
            if("1001".equals(apiException.getCode())||"1002".equals(apiException.getCode())){
                doOnTokenInvalid();
            }else if("1003".equals(apiException.getCode())){
                //参数错误
                doOnParamsError();
                // The toast comes after doOnParamsError, so requestFinish has already run when the
                // message appears.
                ToastUtils.show(PARAM_ERROR);
            }else if("0".equals(apiException.getCode())) {
                // Codes "0" and "1004" both take the one-argument doOnAppError and toast the
                // server's own message.
                doOnAppError(apiException.getMsg());
                ToastUtils.show(apiException.getMsg());
            }else if("1005".equals(apiException.getCode())){
                requestFinish();
                // Precondition: the 1005 payload must be a JSON object that Gson left as a
                // LinkedTreeMap. A missing "mobile" key just leaves that extra unset.
                Object mobileValue = ((LinkedTreeMap) apiException.getDate()).get("mobile");
                String mobile = mobileValue != null ? mobileValue.toString() : null;
                Intent intent2=new Intent(EMApplication.getAppContext(),RegisterDialogActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(mobile != null) {
                    intent2.putExtra("mobile",mobile);
                }
                intent2.putExtra("content",apiException.getMsg());
                EMApplication.getAppContext().startActivity(intent2);
            }else if("1026".equals(apiException.getCode())){
                requestFinish();
                Intent intent3=new Intent(EMApplication.getAppContext(),RegisteredDialogActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("content",apiException.getMsg());
                EMApplication.getAppContext().startActivity(intent3);
            }else if("1004".equals(apiException.getCode())){
                doOnAppError(apiException.getMsg());
                ToastUtils.show(apiException.getMsg());
            }else{
                // Unlisted codes go to the two-argument overload, which passes the code along so a
                // subclass can branch on it.
                doOnAppError(apiException.getMsg(),apiException.getCode());
                ToastUtils.show(apiException.getMsg());
            }
        }
        else if(e instanceof SocketTimeoutException || e instanceof UnknownHostException)  {
              //请求超时或无法解析主机
            doOnHttpError(e.getMessage());
            // Timeouts and unresolved hosts share the "network unstable, try again later" toast.
            ThrowableExtension.printStackTrace(e);
            ToastUtils.show(PARAM_NETWORK);
        }else if(e instanceof ConnectException){
            // ConnectException gets its own "server connection error" toast. It is not a subtype
            // of the two exceptions above, so the branch order does not matter here.
            doOnHttpError(e.getMessage());
            ThrowableExtension.printStackTrace(e);
            ToastUtils.show("服务器链接异常");
        }
        else{
            // Catch-all for every other Throwable, including parse failures. It always shows the
            // "data parse error" toast, whatever the real cause.
            doOnHttpError(e.getMessage());
            ThrowableExtension.printStackTrace(e);
            ToastUtils.show(PARAM_PARSE);
        }
    }
    private static final String PARAM_PARSE="数据解析出错";
    private static final String PARAM_NETWORK="网络不稳定，请稍后重试";
    private static final String PARAM_ERROR="请求参数错误";
    /**
     * Toast shown for codes 1001 and 1002 before the stored token is cleared.
     */
    private static final String PARAM_TOKEN_ERROR="该账号已在其他设备登录";

    /**
     * 业务错误处理
     * @param errorMessage 错误信息
     * @param other 错误代码
     */
    protected void doOnAppError(String errorMessage , String other) {
        // The default ignores both the message and the code and only finishes the request. The
        // toast is already handled by onError.
        requestFinish();
    }

    protected void doOnAppError(String errorMessage) {
        requestFinish();
    }

    /**
     * 请求出错
     * @param errorMessage 错误信息
     */
    protected void doOnHttpError(String errorMessage) {
        // Receives e.getMessage(), which may be null for exceptions created without a message.
        requestFinish();
    }
    /**
     * 参数错误处理
     */
    private void doOnParamsError() {
        // Private, so the 1003 path can only be customised through requestFinish.
        requestFinish();
    }
    /**
     * token失效处理
     */
    private void doOnTokenInvalid() {
        // Order matters: finish the request, warn the user, clear the stored token, and only then
        // restart MainActivity.
        requestFinish();
        ToastUtils.show(PARAM_TOKEN_ERROR);

            TokenDaoManager.getInstance().clearToken();
        Intent intent = new Intent(EMApplication.getAppContext(), MainActivity.class);
        intent.putExtra("destroy", "destroy");
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task. The
        // "destroy" extra is the signal that MainActivity receives.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        EMApplication.getAppContext().startActivity(intent);
    }
    /**
     * 请求结束
     */
    public void requestFinish() {

    }


}
