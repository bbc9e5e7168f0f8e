/*
 * Appeal form for one OTC order, made of a reason text and up to three images. The submit button
 * is enabled only when there is some text and at least one image. pickImage records which slot is
 * being filled, and onActivityResult resolves the chosen URI to a file for that slot. On submit,
 * image sizes and a minimum reason length of 10 are checked first. The images are then uploaded
 * one after another, and the returned URLs are sent with the order ID and the reason. On success
 * it posts "TO_OTC_HOME" on EventBus, opens the appeal detail screen and finishes.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import app.toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.api.OtcPaymentApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.ui.dialog.select.SelectImageDialog;
import io.lorravan.contract.util.ImageFileHelper;
import io.lorravan.contract.util.myglide.GlideImageLoader;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OtcAppealActivity extends MvpBaseActivity {
    
    /**
     * The order this appeal belongs to. It is read from the "orderId" extra set by start and sent
     * with the appeal.
     */
    private String orderId;
    
    @BindView(io.bilian.saas.ai_analysis.R.id.iv_add_1)        ImageView iv_add_1;
    @BindView(io.bilian.saas.ai_analysis.R.id.iv_add_2)        ImageView iv_add_2;
    @BindView(io.bilian.saas.ai_analysis.R.id.iv_add_3)        ImageView iv_add_3;
    @BindView(io.bilian.saas.ai_analysis.R.id.et_resion)       EditText et_resion;
    @BindView(io.lorravan.login.R.id.tv_yes)          TextView tv_yes;
    @BindView(io.lorravan.contract.R.id.tv_title)      TextView tv_title;
    
    /**
     * Local file paths for the three image slots. An empty path means the slot is unfilled, and
     * both the enable check and submitAppeal skip empty slots.
     */
    private String imagePath1="",imagePath2="",imagePath3="";
    
    /**
     * The slot (0 to 2) chosen in pickImage. setImagePath reads it when the picker result arrives,
     * so the image lands in the slot that was tapped.
     */
    private int imageSlot = 0;
    /**
     * URI handed back by the image dialog's callback. It is used as the image source when a result
     * arrives with request code 1002.
     */
    private Uri cameraUri = null;

    /**
     * Server URLs collected in upload order during one submit. The list is cleared at the start of
     * each submit, so a retry doesn't resend URLs from a failed attempt.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OtcAppealActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
    
    /**
     * Enables the submit button when the reason has any text and at least one slot has a path.
     * Example: reason "abc" plus one image enables it, yet submitAppeal still rejects the reason
     * as shorter than 10 characters.
     */
    private void updateSubmitEnabled() {
        boolean hasText = et_resion.getText().toString().length() > 0;
        boolean hasImage = !TextUtils.isEmpty(imagePath1) || !TextUtils.isEmpty(imagePath2) || !TextUtils.isEmpty(imagePath3);
        tv_yes.setEnabled(hasText && hasImage);
    }
    
    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void afterInitPresenter() {
        super.afterInitPresenter();
        // orderId is read here, before any submit can happen, because it is sent with the appeal.
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_otc_appeal;
    }

    @Override
    protected void initViewsAndEvents() {

    }
    
    private void initView(){
        tv_title.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_title);

        // Only onTextChanged is used, and it re-evaluates the submit button on each edit.
        et_resion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({io.bilian.saas.ai_analysis.R.id.iv_add_1, io.bilian.saas.ai_analysis.R.id.iv_add_2,
            io.bilian.saas.ai_analysis.R.id.iv_add_3, io.lorravan.login.R.id.tv_yes,
            com.example.kyx_calvovik.R.id.back_iv})
    public void onClick_(View view) {
        switch (view.getId()) {
            case io.bilian.saas.ai_analysis.R.id.iv_add_1:
                pickImage(0);
                break;
            case io.bilian.saas.ai_analysis.R.id.iv_add_2:
                pickImage(1);
                break;
            case io.bilian.saas.ai_analysis.R.id.iv_add_3:
                pickImage(2);
                break;
            case io.lorravan.login.R.id.tv_yes:
                submitAppeal();
                break;
            case com.example.kyx_calvovik.R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean isFileSizeOk(String path) {
        try {
            java.io.File file = new java.io.File(path);
            // Returns false only for an existing file larger than 3145728 bytes. A missing file,
            // or an exception while checking, counts as acceptable.
            if (file.exists() && file.length() > 3145728L) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void submitAppeal() {
        // Size is checked before length, so an oversized image is reported first even when the
        // reason is also too short.
        if (!isFileSizeOk(imagePath1) || !isFileSizeOk(imagePath2) || !isFileSizeOk(imagePath3)) {
            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_img_toobig));
            return;
        }
        if (et_resion.getText().toString().length() < 10) {
            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_resion_min_length));
            return;
        }
        // Paths are queued in slot order, skipping empty slots, so the uploaded URLs keep slot 1
        // to 3 order.
        ArrayList<String> imagePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePath1)) {
            imagePaths.add(imagePath1);
        }
        if (!TextUtils.isEmpty(imagePath2)) {
            imagePaths.add(imagePath2);
        }
        if (!TextUtils.isEmpty(imagePath3)) {
            imagePaths.add(imagePath3);
        }
        uploadedUrls.clear();
        uploadImages(imagePaths);
    }

    private void pickImage(int slot) {
        // The slot is stored before the dialog opens because the result comes back later, in
        // onActivityResult.
        this.imageSlot = slot;
        SelectImageDialog dialog = new SelectImageDialog(new Function1<Uri, Boolean>() {
            @Override
            public Boolean invoke(Uri param) {
                cameraUri = param;
                return null;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_add_image));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave every slot as it was.
        if (resultCode == RESULT_OK) {
            Uri sourceUri = null;
            // Request code 1002 takes the URI saved from the dialog callback, and 1001 takes the
            // URI in the returned intent. Other codes, or 1001 without data, are ignored.
            if (requestCode == 1002) {
                sourceUri = cameraUri;
            } else if (requestCode == 1001 && data != null) {
                sourceUri = data.getData();
            }
            if (sourceUri != null) {
                File imageFile = ImageFileHelper.INSTANCE.resolveFile(sourceUri, this);
                // If the URI can't be resolved to a file, the slot keeps its previous image.
                if (imageFile != null) {
                    setImagePath(imageFile.getAbsolutePath());
                }
                updateSubmitEnabled();
            }
        }
    }

    private void setImagePath(String result) {
        // Slot values outside 0 to 2 store nothing. Each valid slot also shows a preview in its
        // ImageView.
        switch (imageSlot) {
            case 0:
                imagePath1 = result;
                GlideImageLoader.with(this).load(result).into(iv_add_1);
                break;
            case 1:
                imagePath2 = result;
                GlideImageLoader.with(this).load(result).into(iv_add_2);
                break;
            case 2:
                imagePath3 = result;
                GlideImageLoader.with(this).load(result).into(iv_add_3);
                break;
            default:
                break;
        }
        updateSubmitEnabled();
    }

    /**
     * Uploads the queue one file at a time. Each success adds the returned URL, removes the head
     * and calls this method again, so the list shrinks until it is empty and then the appeal
     * itself is sent. Example: two paths give two uploads, then one addAppeal call.
     */
    private void uploadImages(final ArrayList<String> imagePaths) {
        showDialogLoading();
        if (imagePaths.size() > 0) {
            File file = new File(imagePaths.get(0));
            // A missing file, or any upload error, hides the loading dialog and stops the chain.
            // No appeal is sent, and the user can submit again.
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Each image is sent as a multipart part named "qrcode" with the file's own name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("qrcode", file.getName(), requestFile);
                RetrofitClient.createService(OtcPaymentApi.class)
                        .uploadPaymentImage(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingObserver<String>(mContext) {
                            @Override
                            public void error(@NonNull Throwable e) {
                                super.error(e);
                                hideDialogLoading();
                            }

                            @Override
                            public void doNext(String url) {
                                uploadedUrls.add(url);
                                imagePaths.remove(0);
                                uploadImages(imagePaths);
                            }
                        });
            } else {
                hideDialogLoading();
            }
        } else {
            String images = "";
            // URLs are joined with a trailing comma, so URLs a and b become "a,b,".
            for (int i = 0; i < uploadedUrls.size(); i++) {
                images += uploadedUrls.get(i) + ",";
            }
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("imagesUrls", images);
            map.put("appealReason", et_resion.getText().toString());
            RetrofitClient.createService(ContractApi.class)
                    .addAppeal(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<String>(OtcAppealActivity.this) {
                        @Override
                        public void error(@NonNull Throwable e) {
                            e.printStackTrace();
                            hideDialogLoading();
                        }

                        @Override
                        public void doNext(@NonNull String bbxC2cPaymentList) {
                            hideDialogLoading();
                            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_success));
                            // Posts "TO_OTC_HOME" to EventBus before opening the appeal detail
                            // screen and closing this one.
                            EventBus.getDefault().post("TO_OTC_HOME");
                            OtcAppealDetailActivity.start(OtcAppealActivity.this, orderId);
                            finish();
                        }

                        @Override
                        public void doNext() {
                            hideDialogLoading();
                            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_appeal_success));
                            EventBus.getDefault().post("TO_OTC_HOME");
                            OtcAppealDetailActivity.start(OtcAppealActivity.this, orderId);
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the images cached by ImageFileHelper when the screen is destroyed.
        ImageFileHelper.INSTANCE.clearImageCache(this);
    }
}
