/*
 * Drives adding, updating and deleting payment methods for a SuccessView. The public entry points
 * fill in a fixed type code and blank fields. They then either go straight to savePayMethod or,
 * for the QR variants, first upload a local image and save with the value the server returns.
 * savePayMethod checks the fields each type requires, then posts to add when id is empty and to
 * update otherwise. Deletion passes through a confirm dialog before the delete call. Each request
 * shows the shared loading dialog and hides it when the stream ends. The save and delete
 * observers' doNext() call notifyPaySuccess, which broadcasts a list-refresh event and then tells
 * the view.
 */
package io.lorravan.contract.ui.present;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.lorravan.contract.R;
import io.lorravan.contract.api.OtcPaymentApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.event.RefreshPayAccountListEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ApiErrorObserver;
import io.lorravan.contract.common.http.rxjava3.EmptyDataObserver;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.utils.JsonBodyUtils;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.ui.view.SuccessView;
import io.lorravan.contract.util.ConfirmDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import app.toast.ToastUtils;

/**
 * <p>支付方式的表象</p>
 */
public class PayMethodPresenter extends BasePresenter<SuccessView> {

    public PayMethodPresenter(Context context, SuccessView iV) {
        super(context, iV);
    }

    /**
     * Returns true when the error code has been handled here, which the ApiErrorObserver
     * subclasses in savePayMethod use as their answer. Code 1015 asks the view to retry, if the
     * view is still alive. Every other code returns false and is left to the observer's default
     * handling.
     */
    private boolean handleSpecialCode(int code) {
        //错误码1015交给视图处理
        if (code == 1015) {
            if (mvpView != null && mvpView.get() != null) {
                mvpView.get().onRetry();
            }
            return true;
        }
        return false;
    }


    /**
     * <p>删除支付方式</p>
     *
     * @param id
     */
    private void deletePayMethod(String id) {
        final Map<String, String> param = new HashMap<>();
        param.put("id", id);
        // The dialog is hidden in both doOnComplete and doOnError, so it closes whether the delete
        // succeeds or fails.
        showLoadingDialog();


        RetrofitClient.createService(OtcPaymentApi.class).deletePayment(id)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoadingDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   hideLoadingDialog();
                               }
                           }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyDataObserver<String>(mContext.get()) {
                    @Override
                    public void doNext() {
                        TagLogger.getInstance().logInfoWithTag("jdoe delete pay ", "data");

                        if (mContext.get() != null) {
                            ToastUtils.showShort("删除成功");
                        }
                        notifyPaySuccess();
                    }
                });

    }

    /**
     * <p>通知成功</p>
     */
    private void notifyPaySuccess() {

        // The event is posted before the view callback, so list screens listening on the default
        // EventBus refresh even if this view has already been released.
        EventBus.getDefault().post(new RefreshPayAccountListEvent());
        if (mvpView.get() != null) {
            mvpView.get().success();
        }
    }



    /**
     * <p>添加支付方式:类型29</p>
     *
     * @param name 名字
     */

    public void addPayMethodType29(String account,
                                   String bank,
                                   String branch,
                                   String id,
                                   String name,
                                   String remark,
                                   String code,
                                   String verifyType,
                                   String secret) {
        // Type 29 carries no QR code and no IFSC, routing, SWIFT or BSB values. Those positions
        // are passed as empty strings, while the remark is kept.
        savePayMethodDefault(account, bank, branch, id, name,
                "", remark, "", "", "",
                29, code, verifyType, secret);
    }


    /**
     * <p>添加支付方式(无二维码)</p>
     *
     * @param remark
     * @param id
     */
    private void savePayMethodDefault(String account, String bank,
                                      String branch, String id, String name,
                                      String ifcs,
                                      String remark,
                                      String routing, String swift,
                                      String bsb,
                                      int type,
                                      String code, String verifyType, String secret) {
        // The arguments map by position into savePayMethod: bank becomes bankAdress, branch
        // becomes bankName, ifcs becomes companyAdress and bsb becomes title. qrcode is an empty
        // string rather than null, so the QR check for types 2, 3 and 30 would not stop it.
        savePayMethod(account, bank, branch, id, "", name, ifcs,
                remark, routing, swift, bsb, type, code, verifyType, secret);

    }

    private void uploadQrcodeAndSave(String account, String bank, String id,
                                     String path,
                                     String qrcode,
                                     String name,
                                     String remark,
                                     int type,
                                     String code,
                                     String verifyType,
                                     String secret) {
        // A non-null path means a local image must be uploaded first. If that file does not exist,
        // the method returns without saving anything and without any message.
        if (path != null) {
            final File file = new File(path);
            if (file.exists()) {
                // Files of 3072000 bytes or more are rejected with an error toast before any
                // network call.
                if (file.length() >= 3072000L) {
                    ToastUtils.showErrorRes(R.string.hyp_tiny_saas_otc_appeal_img_3m_limit);
                    return;
                }
                //先上传二维码图片,再用返回值保存
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The file is sent as the form field "qrcode" under its own file name.
                MultipartBody.Part qrcode0 = MultipartBody.Part.createFormData("qrcode", file.getName(), requestFile);
                showLoadingDialog();


                // doOnTerminate hides the dialog on both success and error. The save started in
                // doNext shows its own dialog again.
                RetrofitClient.createService(OtcPaymentApi.class).uploadPaymentImage(qrcode0).doOnTerminate(() -> hideLoadingDialog()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingObserver<String>(mContext.get()) {
                            @Override
                            public void doNext(String s) {
                                // The string the upload returns replaces the caller's qrcode
                                // argument. bank goes to bankAdress, and bankName is left empty.
                                savePayMethod(account, bank, "", id, s,
                                        name, "", remark, "", "", "", type, code, verifyType, secret);
                            }
                        });


            }
            return;
        } else {
            // With no local path, the caller's qrcode value is saved as given; it may be null, and
            // savePayMethod's type check then decides.
            savePayMethod(account, bank, "", id, qrcode,
                    name, "", remark, "", "", "", type, code, verifyType, secret);
            return;
        }
    }

    /**
     * <p>保存支付方式:id为空时新增,否则更新</p>
     */
    private void savePayMethod(String account,
                               String bankAdress,
                               String bankName,
                               String id,
                               String qrcode,
                               String realName,
                               String companyAdress,
                               String remarks,
                               String routingCode,
                               String swiftCode,
                               String title,
                               int type,
                               String code,
                               String verifyType,
                               String secret) {
        // Types below 65 require an account. An empty or null account throws instead of returning.
        // Because updatePayMethod always passes an empty account, an update reaches the server
        // only for types 65 and above.
        if (type < 65 && TextUtils.isEmpty(account)) {
            throw new NullPointerException();
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("bankAdress", bankAdress);
        map.put("bankName", bankName);
        map.put("id", id);
        map.put("realName", realName);
        map.put("type", "" + type);
        map.put("code", code);
        map.put("verifyType", verifyType);
        // The secret argument is sent under the key "status".
        map.put("status", secret);
        map.put("qrcode", qrcode);
        map.put("companyAdress", companyAdress);
        map.put("remarks", remarks);
        map.put("routingCode", routingCode);
        map.put("swiftCode", swiftCode);
        map.put("title", title);
        //类型1需要银行信息,类型2、3、30需要二维码
        if (1 == type) {
            if (TextUtils.isEmpty(bankAdress) || TextUtils.isEmpty(bankName)) {
                return;
            }
        } else if ((2 == type || 3 == type || 30 == type) && qrcode == null) {
            return;
        }
        RequestBody body = JsonBodyUtils.toJsonBody(map);
        showLoadingDialog();
        // An empty or null id means a new record (addPayment); any other id updates that record
        // (updatePayment).
        if (TextUtils.isEmpty(id)) {
            RetrofitClient.createService(OtcPaymentApi.class).addPayment(body)
                    .doOnTerminate(() -> hideLoadingDialog()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiErrorObserver<String>(mContext.get()) {
                        @Override
                        protected boolean handleApiError(int errorCode, String msg) {
                            // Error code 1015 is routed to the view's retry. Other codes fall
                            // through to ApiErrorObserver's own handling.
                            return handleSpecialCode(errorCode);
                        }

                        @Override
                        public void doNext(String s) {
                        }

                        // The no-argument doNext is where success is handled: a toast if the
                        // context is still alive, then the refresh broadcast and the view
                        // callback.
                        @Override
                        public void doNext() {
                            TagLogger.getInstance().logInfo("jdoe add pay ");
                            Context context = mContext.get();
                            if (context != null) {
                                ToastUtils.showShort(context.getString(R.string.hyp_tiny_saas_save_suc));
                            }
                            notifyPaySuccess();
                        }
                    });
        } else {
            // The update path builds its request body from the same map and otherwise mirrors the
            // add path, including the handling of error code 1015.
            RetrofitClient.createService(OtcPaymentApi.class)
                    .updatePayment(JsonBodyUtils.toJsonBody(map)).doOnTerminate(() -> hideLoadingDialog())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiErrorObserver<String>(mContext.get()) {
                        @Override
                        protected boolean handleApiError(int errorCode, String msg) {
                            return handleSpecialCode(errorCode);
                        }

                        @Override
                        public void doNext(String s) {
                        }

                        @Override
                        public void doNext() {
                            Context context = mContext.get();
                            if (context != null) {
                                ToastUtils.showShort(context.getString(R.string.hyp_tiny_saas_save_suc));
                            }
                            notifyPaySuccess();
                            TagLogger.getInstance().logInfo("jdoe update pay ");
                        }
                    });
        }
    }

    /**
     * <p>添加二维码支付方式</p>
     *
     * @param p
     * @param remark
     * @param id
     */
    public void addQrPayMethod(String account, String id, String p, String qrcode,
                               String name,
                               String remark,
                               int type,
                               String code, String verifyType, String secret
    ) {
        // Passes bank as null, so the saved bankAdress is null. A non-null p triggers the image
        // upload; otherwise qrcode is saved directly.
        uploadQrcodeAndSave(account, null, id, p, qrcode, name,
                remark, type, code, verifyType, secret);
    }

    /**
     * <p>添加二维码支付方式:类型2</p>
     *
     * @param p
     * @param id
     */
    public void addQrPayMethodType2(String account, String id, String p,
                                    String qrcode,
                                    String name,
                                    String code, String verifyType, String secret) {
        // Same as addQrPayMethod with type fixed at 2 and an empty remark. The save is skipped if
        // both p and qrcode are null.
        uploadQrcodeAndSave(account, null, id, p, qrcode, name,
                "", 2, code, verifyType, secret);
    }

    /**
     * <p>添加二维码支付方式:类型3</p>
     *
     * @param p
     * @param id
     */

    public void addQrPayMethodType3(String account, String id, String p, String qrcode,
                                    String name,
                                    String code, String verifyType, String secret
    ) {
        // Same as addQrPayMethodType2, but with type 3.
        uploadQrcodeAndSave(account, null, id, p, qrcode, name,
                "", 3, code, verifyType, secret);
    }


    /**
     * <p>删除支付方式</p>
     *
     * @param id
     */
    public void confirmDeletePayMethod(final String id, int type) {
        // A missing id is treated as a caller error and throws, before any dialog is shown.
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException();
        }
        //类型2不能删除
        if (type == 2) {
            Context _ctx = mContext.get();
            if (_ctx != null) {
                ToastUtils.showShort(_ctx.getString(R.string.hyp_tiny_saas_otc_delete_pay_method_unable));
            }
            return;
        }

        // The dialog appears only while the context is alive. If it has been released, the call
        // does nothing.
        final ConfirmDialog dialog = new ConfirmDialog();
        Context _ctx = mContext.get();
        if (_ctx != null) {
            dialog.show(_ctx,
                    _ctx.getString(R.string.hyp_tiny_saas_otc_delete_pay_method),
                    _ctx.getString(R.string.hyp_tiny_saas_pay_method_delete_tip),
                    null,
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The dialog closes on any click, but only the tv_yes view from the
                            // login module's resources triggers the delete.
                            if (v.getId() == io.lorravan.login.R.id.tv_yes) {
                                //删除支付方式
                                deletePayMethod(id);
                            }
                        }
                    });
        }

    }

    public void addBankPayMethod(String account, String bank, String branch,
                                 String id,
                                 String name,
                                 String code,
                                 String verifyType,
                                 String secret) {
        // Bank accounts are type 1, so savePayMethod drops the save when either bank or branch is
        // empty. For example, an empty branch leaves bankName empty and the method returns.
        savePayMethodDefault(account, bank, branch, id, name,
                "", "", "", "", "",
                1, code, verifyType, secret);
    }


    /**
     * <p>更新支付方式</p>
     *
     * @param id
     * @param p
     * @param name
     * @param remark
     */
    public void updatePayMethod(int type,
                                String bank,
                                String id,
                                String p, String qrcode,
                                String name,
                                String remark,
                                String secret,
                                String code,
                                String verifyType) {
        // Account is always passed as an empty string here. Updating therefore relies on type
        // being 65 or above; otherwise savePayMethod throws.
        uploadQrcodeAndSave("", bank, id, p, qrcode, name, remark, type, code, verifyType, secret);
    }


}
