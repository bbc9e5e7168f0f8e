/*
 * Runs a three-step identity verification screen. Step one collects country, certificate type,
 * name and number. Step two collects front, back and hand-held photos. Step three shows a summary
 * and submits it. The `step` field (0 to 2) chooses which of the three layouts is visible, and the
 * confirm buttons, the back icon and the back key move it forward or back. On submit the photos
 * upload one at a time: each successful upload starts the next one, and the last success calls
 * submitKyc with the image paths the server returned.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.api.OtcPaymentApi;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.KycUploadBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.ui.dialog.select.SelectImageDialog;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.GsonHelper;
import io.lorravan.contract.util.ImageFileHelper;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.util.myglide.GlideImageLoader;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.toast.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * KYC 三步认证 Activity。
 */
public class KycActivity extends BaseActivity {
    public static final int REQUEST_CODE = 100;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_step_1)
    TextView tv_title_step_1;
    @BindView(R.id.iv_title_step_1)
    ImageView iv_title_step_1;
    @BindView(R.id.tv_yes_step_1)
    TextView tv_yes_step_1;

    @BindView(R.id.tv_country)
    TextView tv_country;


    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_number)
    EditText et_number;

    @BindView(R.id.tv_name_error)
    TextView tv_name_error;

    @BindView(R.id.tv_number_error)
    TextView tv_number_error;

    //步骤2
    @BindView(R.id.tv_title_step_2)
    TextView tv_title_step_2;
    @BindView(R.id.layout_camera_back)
    View layout_camera_back;
    @BindView(R.id.tv_yes_step_2)
    TextView tv_yes_step_2;
    @BindView(R.id.iv_ic_kyc_front)
    ImageView iv_ic_kyc_front;
    @BindView(R.id.iv_ic_kyc_back)
    ImageView iv_ic_kyc_back;
    @BindView(R.id.iv_ic_kyc_handle)
    ImageView iv_ic_kyc_handle;
    /**
     * One Uri per photo slot; a non-null Uri marks the slot as picked, and updateStep2Button and
     * updateStep3View test these, while the matching File fields below hold the resolved local
     * copies that are size-checked, previewed and uploaded.
     */
    private Uri frontUri = null;
    private Uri backUri = null;
    private Uri handUri = null;
    private File backFile = null;
    private File handFile = null;
    private File frontFile = null;

    /**
     * Server-side paths filled in by each successful uploadImage call and sent by submitKyc; a
     * slot that is never uploaded (back_img when certType is not 0 or 3) is sent as the empty
     * string.
     */
    private String frontImgPath = "";
    private String backImgPath = "";
    private String handImgPath = "";

    @BindView(R.id.iv_title_step_2)
    ImageView iv_title_step_2;

    //步骤3
    @BindView(R.id.tv_title_step_3)
    TextView tv_title_step_3;
    @BindView(R.id.iv_title_step_3)
    ImageView iv_title_step_3;
    @BindView(R.id.tv_yes_step_3)
    TextView tv_yes_step_3;
    @BindView(R.id.iv_step_3_1)
    ImageView iv_step_3_1;
    @BindView(R.id.iv_step_3_2)
    ImageView iv_step_3_2;
    @BindView(R.id.iv_step_3_3)
    ImageView iv_step_3_3;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_number_2)
    TextView tv_number_2;
    @BindView(R.id.tv_country_2)
    TextView tv_country_2;
    @BindView(R.id.tv_type_2)
    TextView tv_type_2;

    @BindView(R.id.layout_step_1)
    View layout_step_1;
    @BindView(R.id.layout_step_2)
    View layout_step_2;
    @BindView(R.id.layout_step_3)
    View layout_step_3;

    /**
     * Index of the visible layout: 0 shows layout_step_1, 1 shows layout_step_2, 2 shows
     * layout_step_3; only nextStep and prevStep change it.
     */
    private int step = 0;

    @BindView(R.id.tv_photo_error1)
    TextView tv_photo_error1;
    @BindView(R.id.tv_photo_error2)
    TextView tv_photo_error2;
    @BindView(R.id.tv_photo_error3)
    TextView tv_photo_error3;

    /**
     * 国家选择
     */
    private int countryIndex = -1;
    /**
     * Holds the whole selected list entry, not just a code, or "" when nothing matched; with an
     * entry such as "x*Name*+86", segment 1 ("Name") is displayed and segment 2 ("+86") supplies
     * the code.
     */
    private String areaCode = "";

    /**
     * Requires areaCode to hold at least three "*"-separated segments, so a country must already
     * be selected; for "x*Name*+86" it returns "86", which is sent as the "country" field of
     * uploads and the submit call.
     */
    private String getPhoneAreaCode() {
        String s = areaCode.trim();
        // "*" is swapped for "#" before splitting, so the split pattern has no regex meaning; the
        // local areaCode below shadows the field.
        s = s.replace("*", "#");
        String[] areaArray = s.split("#");
        String areaCode = areaArray[2].replace("+", "");
        return areaCode;
    }

    /**
     * Preselects the country whose code matches the "areaCode" intent extra, setting countryIndex
     * and areaCode so the picker opens on that entry.
     */
    private void selectDefaultCountry() {
        // 获取所有手机区号并排序
        int index = ColorTheme.getSavedLanguage(this).indexOf("zh");
        List<String> areaCodeArray;
        if (index != -1) {
            areaCodeArray = Arrays.asList(getResources().getStringArray(R.array.kyc_country_code_list_ch));
        } else {
            areaCodeArray = Arrays.asList(getResources().getStringArray(R.array.kyc_country_code_list_en));
        }
        // Sorting in place works on the fixed-size Arrays.asList view, and it must match the order
        // in showCountryPicker, because countryIndex is an index into that same sorted, filtered
        // list.
        Collections.sort(areaCodeArray);

        // 过滤掉不包含 "*" 的区号
        List<String> removedList = new ArrayList<>();
        for (int i = 0; i < areaCodeArray.size(); i++) {
            if (areaCodeArray.get(i).contains("*")) {
                removedList.add(areaCodeArray.get(i));
            }
        }

        // 获取从上个界面传递过来的区号
        String getAreaCode = mapAreaCode(getIntent().getStringExtra("areaCode"));

        // 查找并设置选中的国家
        for (int i = 0; i < removedList.size(); i++) {
            // The third "*"-separated segment must equal the code exactly. If none match,
            // countryIndex stays -1 and areaCode stays "".
            String[] codeParts = removedList.get(i).trim().replace("*", "#").split("#");
            // The length check skips entries with fewer than three segments; the loop does not
            // break, so if several entries match, the last one wins.
            if (codeParts.length > 2 && codeParts[2].trim().equals(getAreaCode)) {
                countryIndex = i;
                areaCode = removedList.get(i);
                if (areaCode.contains("*")) {
                    String s = areaCode.trim();
                    s = s.replace("*", "#");
                    String[] areaArray = s.split("#");
                    tv_country.setText(areaArray[1]);
                } else {
                    tv_country.setText(areaCode);
                }
            }
        }
    }


    /**
     * Country selection has to run before updateNumberFilter, because the filter and the step-one
     * button both read areaCode.
     */
    private void initViews() {
        tv_title.setText(R.string.hyp_tiny_saas_kyc_title);

        selectDefaultCountry();

        // 初始化数字过滤器
        updateNumberFilter();

        initListener();
    }

    /**
     * 检查照片是否不超过 4MB
     */
    private boolean isFileSizeValid(File file) {
        // A null file counts as invalid, but a file that does not exist keeps a size of 0 and so
        // passes.
        if (file == null) return false;

        long fileSizeInBytes = 0;
        try {
            if (file.exists()) {
                fileSizeInBytes = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 4 × 1024 × 1024 = 4,194,304 bytes; a file of exactly that size still passes, because the
        // test below uses <=.
        long maxSizeInBytes = 4L * 1024 * 1024;

        return fileSizeInBytes <= maxSizeInBytes;
    }

    /**
     * The extra set here is read back in selectDefaultCountry through mapAreaCode.
     */
    public static void start(Context context, String areaCode) {
        Intent intent = new Intent(context, KycActivity.class);
        intent.putExtra("areaCode", areaCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_kyc;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
    }

    // 更新号码过滤器
    private void updateNumberFilter() {
        // When the selected entry contains "+156" and certType is 0, the number is capped at 18
        // characters; every other combination removes the cap, and a non-"+156" country also
        // clears any filter on the name.
        if (areaCode.contains("+156")) {
            if (certType == 0) {
                et_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            } else {
                et_number.setFilters(new InputFilter[]{});
            }
        } else {
            et_number.setFilters(new InputFilter[]{});
            et_name.setFilters(new InputFilter[]{});
        }

        // Changing the country or type can change whether the current input is valid, so the
        // step-one button is re-evaluated here.
        updateStep1Button();
    }

    // 弹出国家选择列表
    private void showCountryPicker() {
        // Builds the same sorted list, filtered to entries with "*", as selectDefaultCountry, so
        // that countryIndex (possibly -1 for no selection) points at the right row.
        List<String> areaCodeArray;
        int index = ColorTheme.getSavedLanguage(this).indexOf("zh");
        if (index != -1) {
            areaCodeArray = Arrays.asList(getResources().getStringArray(R.array.kyc_country_code_list_ch));
        } else {
            areaCodeArray = Arrays.asList(getResources().getStringArray(R.array.kyc_country_code_list_en));
        }
        Collections.sort(areaCodeArray);

        // 创建过滤后的列表
        List<String> filteredCodeArray = new ArrayList<>();
        for (int i = 0; i < areaCodeArray.size(); i++) {
            if (areaCodeArray.get(i).contains("*")) {
                filteredCodeArray.add(areaCodeArray.get(i));
            }
        }

        SelectPopup popup = new SelectPopup(KycActivity.this);
        popup.showSelectPopup(filteredCodeArray, countryIndex, new SelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String selectedItem) {
                // Picking the row that is already selected changes nothing, so the filter and
                // button are left as they are.
                if (countryIndex != position) {
                    countryIndex = position;
                    areaCode = selectedItem;
                    if (areaCode.contains("*")) {
                        String s = areaCode.trim();
                        s = s.replace("*", "#");
                        String[] areaArray = s.split("#");
                        tv_country.setText(areaArray[1]);
                    } else {
                        tv_country.setText(areaCode);
                    }
                    updateNumberFilter();
                }
            }
        });
        popup.show();
    }

    /**
     * certType becomes the position clicked in the kyc_type array; that index later decides
     * whether a back photo is required and, with "+156", whether the 18-character rule applies.
     */
    private void showTypePicker() {
        List<String> typeList = Arrays.asList(getResources().getStringArray(R.array.kyc_type));
        SimpleVerifyTypeFragment fragment = new SimpleVerifyTypeFragment();
        fragment.setData(typeList);
        fragment.setSelect(certType);
        fragment.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (certType != position) {
                    certType = position;
                    String kyc_type = typeList.get(position);
                    tv_type.setText(kyc_type);
                    et_number.setHint(R.string.hyp_tiny_saas_kyc_number_hint);
                    updateNumberFilter();
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Going from step 2 to 1 keeps the photos; going from step 1 to 0 calls resetImages, so photos
     * must be picked again after returning to step one; at step 0 nothing happens.
     */
    private void prevStep() {
        if (step == 2) {
            step--;
            tv_title_step_2.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
            tv_title_step_3.setTextColor(getColor(R.color.hyp_tiny_saas_color_878999));
            iv_title_step_3.setImageResource(R.mipmap.hyp_tiny_saas_ic_kyc_step_3_normal);
            layout_step_1.setVisibility(View.GONE);
            layout_step_2.setVisibility(View.VISIBLE);
            layout_step_3.setVisibility(View.GONE);
        } else if (step == 1) {
            step--;
            tv_title_step_1.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
            tv_title_step_2.setTextColor(getColor(R.color.hyp_tiny_saas_color_878999));
            iv_title_step_2.setImageResource(R.mipmap.hyp_tiny_saas_ic_kyc_step_2_normal);
            layout_step_1.setVisibility(View.VISIBLE);
            layout_step_2.setVisibility(View.GONE);
            layout_step_3.setVisibility(View.GONE);

            resetImages();
        }
    }

    /**
     * Performs no validation itself: it relies on the confirm buttons being enabled only by
     * updateStep1Button and updateStep2Button.
     */
    private void nextStep() {
        if (step == 0) {
            step++;
            tv_title_step_1.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
            tv_title_step_2.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
            iv_title_step_2.setImageResource(R.drawable.hyp_tiny_saas_svg_kyc_step_2_select);
            layout_step_1.setVisibility(View.GONE);
            layout_step_2.setVisibility(View.VISIBLE);
            layout_step_3.setVisibility(View.GONE);

            // The back-photo slot appears only for certificate types 0 and 3.
            updateCameraBackVisibility();
        } else if (step == 1) {
            step++;
            tv_title_step_2.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
            tv_title_step_3.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
            iv_title_step_3.setImageResource(R.drawable.hyp_tiny_saas_svg_kyc_step_3_select);
            layout_step_1.setVisibility(View.GONE);
            layout_step_2.setVisibility(View.GONE);
            layout_step_3.setVisibility(View.VISIBLE);

            // Fills the summary views that submitKyc later reads.
            updateStep3View();
        }
    }

    /**
     * Reads the summary TextViews filled by updateStep3View, so it only produces meaningful values
     * after step three was shown. The "areaCode" key gets the country's display name, and
     * "country" gets the code from getPhoneAreaCode.
     */
    private void submitKyc() {
        Map<String, String> map = new HashMap<>();
        map.put("areaCode", tv_country_2.getText().toString());
        map.put("cardNumber", tv_number_2.getText().toString());
        map.put("certificate", tv_type_2.getText().toString());
        map.put("country", getPhoneAreaCode());
        map.put("name", tv_name_2.getText().toString());
        map.put("front_img", frontImgPath);
        map.put("back_img", backImgPath);
        map.put("hands_img", handImgPath);
        DummyLog.info("kyc:map:" + map.toString());

        // Both doNext overloads hide the loading dialog, show the success toast and close the
        // screen; error only hides the loading dialog, leaving the user on step three.
        RetrofitClient.createService(OtcPaymentApi.class).commitLevel1Kyc(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<String>(this) {
                    @Override
                    public void error(@NonNull Throwable e) {
                        e.printStackTrace();
                        hideDialogLoading();
                    }

                    @Override
                    public void doNext(@NonNull String s) {
                        hideDialogLoading();
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_submit_success));
                        finish();
                    }

                    @Override
                    public void doNext() {
                        hideDialogLoading();
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_submit_success));
                        finish();
                    }

                });
    }


    /**
     * Back icon, step confirm buttons, the country and type pickers, and the three photo slots all
     * route here.
     */
    @OnClick({R.id.back_iv, R.id.tv_yes_step_1, R.id.tv_yes_step_2, R.id.tv_yes_step_3,
            R.id.view_country, R.id.view_type, R.id.view_card_front, R.id.view_card_back, R.id.view_card_handle})
    public void onClick_(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // At step 0 the back icon closes the screen; later steps go back one step.
                if (step > 0) {
                    prevStep();
                } else {
                    finish();
                }
                break;
            case R.id.tv_yes_step_1:
                nextStep();
                break;
            case R.id.tv_yes_step_2:
                nextStep();
                break;
            case R.id.tv_yes_step_3:
                if (isStep3Valid()) {
                    // Starts the upload chain with the front photo; the back and hand-held uploads
                    // and the final submit follow from uploadImage's success callback.
                    uploadImage("front_img", frontFile);
                }
                break;

            case R.id.view_country:
                showCountryPicker();
                break;
            case R.id.view_type:
                showTypePicker();
                break;

            case R.id.view_card_front:
                // Slot numbers follow pickTarget: 0 front, 1 back, 2 hand-held.
                showImageDialog(0);
                break;
            case R.id.view_card_back:
                showImageDialog(1);
                break;
            case R.id.view_card_handle:
                showImageDialog(2);
                break;
        }
    }

    /**
     * Set before the picker dialog opens and read in its callback and in onActivityResult; since
     * there is one field, a result always goes to the most recently opened slot.
     */
    private int pickTarget = 0;//0正面 1背面 2手持身份证

    private void showImageDialog(int target) {
        pickTarget = target;
        // Stores the Uri handed over by the dialog in the current slot, so a camera result
        // (request 1002) can reuse it in onActivityResult.
        SelectImageDialog dialog = new SelectImageDialog((uri) -> {
            if (pickTarget == 0) {
                frontUri = uri;
            } else if (pickTarget == 1) {
                backUri = uri;
            } else if (pickTarget == 2) {
                handUri = uri;
            }
            return false;
        });

        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.hyp_tiny_saas_kyc_title_step_2));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 根据证件类型控制背面显隐：certType 为 0 或 3 时显示背面，否则隐藏。
     */
    private void updateCameraBackVisibility() {
        if (certType == 0 || certType == 3) {
            layout_camera_back.setVisibility(View.VISIBLE);
        } else {
            layout_camera_back.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors updateCameraBackVisibility for the summary, then previews the resolved files and
     * copies the step-one inputs into the summary views.
     */
    private void updateStep3View() {
        if (certType == 0 || certType == 3) {
            iv_step_3_2.setVisibility(View.VISIBLE);
        } else {
            iv_step_3_2.setVisibility(View.GONE);

        }

        // The check is on the Uri but the load uses the File; onActivityResult sets both together
        // for the same slot.
        if (frontUri != null) {
            GlideImageLoader.with(KycActivity.this).load(frontFile.toString()).into(iv_step_3_1);
        }


        if (backUri != null) {
            GlideImageLoader.with(KycActivity.this).load(backFile.toString()).into(iv_step_3_2);
        }


        if (handUri != null) {
            GlideImageLoader.with(KycActivity.this).load(handFile.toString()).into(iv_step_3_3);
        }

        tv_name_2.setText(et_name.getText());
        tv_number_2.setText(et_number.getText());
        tv_country_2.setText(tv_country.getText().toString());
        tv_type_2.setText(tv_type.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        Uri uri = null;
        // Request 1002 is a camera return, which uses the Uri stored earlier by the dialog
        // callback; 1001 is a gallery return, whose Uri comes from the result Intent and is stored
        // in the slot. Any other request code is ignored.
        if (requestCode == 1002) {
            // 拍照返回，使用预先保存的 Uri
            if (pickTarget == 0) {
                uri = frontUri;
            } else if (pickTarget == 1) {
                uri = backUri;
            } else {
                uri = handUri;
            }
        } else if (requestCode == 1001) {
            // 相册返回，使用返回数据中的 Uri
            uri = data.getData();
            if (pickTarget == 0) {
                frontUri = uri;
            } else if (pickTarget == 1) {
                backUri = uri;
            } else {
                handUri = uri;
            }
        } else {
            return;
        }

        // resolveFile turns the Uri into a local File used for the size check and the upload,
        // while the preview is loaded straight from the Uri.
        if (pickTarget == 0) {
            frontFile = ImageFileHelper.INSTANCE.resolveFile(uri, this);
            GlideImageLoader.with(KycActivity.this).load(uri.toString()).into(iv_ic_kyc_front);
        } else if (pickTarget == 1) {
            backFile = ImageFileHelper.INSTANCE.resolveFile(uri, this);
            GlideImageLoader.with(KycActivity.this).load(uri.toString()).into(iv_ic_kyc_back);
        } else {
            handFile = ImageFileHelper.INSTANCE.resolveFile(uri, this);
            GlideImageLoader.with(KycActivity.this).load(uri.toString()).into(iv_ic_kyc_handle);
        }

        // Each new photo re-runs the size and presence checks that enable the step-two confirm
        // button.
        updateStep2Button();
    }

    /**
     * 上传图片
     *
     * @param type 图片类型
     * @param file 要上传的文件
     */
    private void uploadImage(String type, File file) {
        // The loading dialog is shown again for each upload in the chain; it is hidden on error,
        // when a file is missing, or by submitKyc's callbacks.
        showDialogLoading();

        DummyLog.infoTagged("---+++", file.getAbsolutePath());

        // If the file does not exist, the loading dialog is hidden and the chain stops without
        // submitting.
        if (file.exists()) {
            // The multipart form carries three parts: the image under "file", the slot name under
            // "type" and the numeric code under "country".
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("file", file.getName(), fileBody);
            builder.addFormDataPart("type", type);
            builder.addFormDataPart("country", getPhoneAreaCode());
            builder.setType(MultipartBody.FORM);

            RetrofitClient.createService(OtcPaymentApi.class).uploadKycImage(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<KycUploadBean>(mContext) {
                        @Override
                        public void doNext(KycUploadBean path) {
                            // The chain runs front, then back (only for types 0 and 3), then
                            // hand-held, then submit. For example, with certType 1 it runs front,
                            // then hands_img, then submit, and backImgPath stays "".
                            if (type.equals("front_img")) {    //证件正面照路径
                                frontImgPath = path.getImgPath();
                                if (certType == 0 || certType == 3) {
                                    uploadImage("back_img", backFile);
                                } else {
                                    uploadImage("hands_img", handFile);
                                }
                            } else if (type.equals("back_img")) {   //证件反面照路径
                                backImgPath = path.getImgPath();
                                uploadImage("hands_img", handFile);
                            } else {                                //手持证件照路径
                                handImgPath = path.getImgPath();
                                submitKyc();
                            }
                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            super.error(e);
                            hideDialogLoading();
                        }
                    });

        } else {
            hideDialogLoading();
        }
    }


    /**
     * 证件类型下标。
     */
    private int certType = 0;

    /**
     * Both watchers re-run updateStep1Button after every edit, so the step-one button always
     * follows the current text.
     */
    private void initListener() {
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStep1Button();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStep1Button();
            }
        });
    }

    /**
     * Clears every Uri and File, restores the placeholder images and disables the step-two button
     * until new photos are picked.
     */
    private void resetImages() {
        frontUri = null;
        frontFile = null;
        backUri = null;
        backFile = null;
        handUri = null;
        handFile = null;

        iv_ic_kyc_front.setImageResource(R.mipmap.hyp_tiny_saas_ic_kyc_front);
        iv_ic_kyc_back.setImageResource(R.mipmap.hyp_tiny_saas_ic_kyc_back);
        iv_ic_kyc_handle.setImageResource(R.mipmap.hyp_tiny_saas_ic_kyc_handle);

        tv_yes_step_2.setEnabled(false);
    }


    /**
     * Empty name or number fails. Under a "+156" country with certType 0, the number must be
     * exactly 18 characters; otherwise the error text is shown and the check fails.
     */
    private boolean isStep1Valid() {
        String name = et_name.getText().toString();
        String number = et_number.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            return false;
        }

        if (areaCode.contains("+156")) {
            if (certType == 0) {
                if (number.length() != 18) {
                    tv_number_error.setVisibility(View.VISIBLE);
                    return false;
                }

                tv_number_error.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * Any non-empty name and number enable the button, except under a "+156" country with certType
     * 0, where NumberFormatUtils.isValidIdNumber decides.
     */
    private void updateStep1Button() {
        String name = et_name.getText().toString();
        String number = et_number.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            tv_yes_step_1.setEnabled(false);
        } else {
            boolean isValid = true;

            if (areaCode.contains("+156")) {
                if (certType == 0) {
                    if (!NumberFormatUtils.isValidIdNumber(number)) {
                        isValid = false;
                        tv_yes_step_1.setEnabled(isValid);


                        // The error text appears only once an invalid number reaches 18
                        // characters, so it does not show while the user is still typing.
                        if (number.length() == 18) {
                            tv_number_error.setVisibility(View.VISIBLE);
                        } else {
                            tv_number_error.setVisibility(View.GONE);
                        }

                    } else {
                        tv_yes_step_1.setEnabled(true);
                        tv_number_error.setVisibility(View.GONE);
                    }
                }
            }

            // This final call overrides the setEnabled calls made inside the branch above.
            tv_yes_step_1.setEnabled(isValid);
        }
    }

    /**
     * Each required slot needs both a Uri and a file of at most 4 MB. An unpicked slot only
     * disables the button, while an oversized one also shows its error text; types other than 0
     * and 3 skip the back slot and its error text.
     */
    private void updateStep2Button() {
        boolean isValid = true;
        if (certType == 0 || certType == 3) {
            if (frontUri != null) {
                if (!isFileSizeValid(frontFile)) {
                    tv_photo_error1.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    tv_photo_error1.setVisibility(View.GONE);
                }
            } else {
                isValid = false;
            }

            if (backUri != null) {
                if (!isFileSizeValid(backFile)) {
                    tv_photo_error2.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    tv_photo_error2.setVisibility(View.GONE);
                }
            } else {
                isValid = false;
            }

            if (handUri != null) {
                if (!isFileSizeValid(handFile)) {
                    tv_photo_error3.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    tv_photo_error3.setVisibility(View.GONE);
                }
            } else {
                isValid = false;
            }
        } else {
            if (frontUri != null) {
                if (!isFileSizeValid(frontFile)) {
                    tv_photo_error1.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    tv_photo_error1.setVisibility(View.GONE);
                }
            } else {
                isValid = false;
            }

            if (handUri != null) {
                if (!isFileSizeValid(handFile)) {
                    tv_photo_error3.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    tv_photo_error3.setVisibility(View.GONE);
                }
            } else {
                isValid = false;
            }

        }

        tv_yes_step_2.setEnabled(isValid);
    }

    /**
     * Step three adds no further check, so the confirm button always starts the upload chain.
     */
    private boolean isStep3Valid() {
        return true;
    }


    /**
     * Parses the fixed JSON table on each call and looks up the incoming code as a key without
     * "+"; a hit returns "+" followed by the mapped value, for example "86" finds "156" and
     * returns "+156". Empty input or a miss also returns "+156".
     */
    public String mapAreaCode(String areaCode) {
        if (!TextUtils.isEmpty(areaCode)) {
            String json = "{\"93\":\"4\",\"355\":\"8\",\"213\":\"12\",\"376\":\"20\",\"244\":\"24\",\"1264\":\"660\",\"1268\":\"28\",\"54\":\"32\",\"374\":\"51\",\"61\":\"36\",\"43\":\"40\",\"994\":\"31\",\"1242\":\"44\",\"973\":\"48\",\"880\":\"50\",\"1246\":\"52\",\"375\":\"112\",\"32\":\"56\",\"501\":\"84\",\"229\":\"204\",\"1441\":\"60\",\"975\":\"64\",\"591\":\"68\",\"387\":\"70\",\"267\":\"72\",\"55\":\"76\",\"1284\":\"92\",\"673\":\"96\",\"359\":\"100\",\"226\":\"854\",\"257\":\"108\",\"855\":\"116\",\"237\":\"120\",\"1\":\"840\",\"238\":\"132\",\"1345\":\"136\",\"236\":\"140\",\"235\":\"148\",\"56\":\"152\",\"57\":\"170\",\"269\":\"174\",\"242\":\"178\",\"243\":\"180\",\"506\":\"188\",\"225\":\"384\",\"385\":\"191\",\"53\":\"192\",\"357\":\"196\",\"420\":\"203\",\"45\":\"208\",\"253\":\"262\",\"1767\":\"212\",\"1849\":\"214\",\"593\":\"218\",\"20\":\"818\",\"503\":\"222\",\"240\":\"226\",\"291\":\"232\",\"372\":\"233\",\"251\":\"231\",\"679\":\"242\",\"358\":\"246\",\"33\":\"250\",\"241\":\"266\",\"220\":\"270\",\"995\":\"268\",\"49\":\"276\",\"233\":\"288\",\"30\":\"300\",\"1473\":\"308\",\"502\":\"320\",\"224\":\"324\",\"245\":\"624\",\"592\":\"328\",\"509\":\"332\",\"504\":\"340\",\"852\":\"344\",\"36\":\"348\",\"354\":\"352\",\"91\":\"356\",\"62\":\"360\",\"98\":\"364\",\"964\":\"368\",\"353\":\"372\",\"972\":\"376\",\"39\":\"336\",\"1876\":\"388\",\"81\":\"392\",\"962\":\"400\",\"7\":\"643\",\"254\":\"404\",\"686\":\"296\",\"850\":\"408\",\"82\":\"410\",\"965\":\"414\",\"996\":\"417\",\"856\":\"418\",\"371\":\"428\",\"961\":\"422\",\"266\":\"426\",\"231\":\"430\",\"218\":\"434\",\"423\":\"438\",\"370\":\"440\",\"352\":\"442\",\"853\":\"446\",\"389\":\"807\",\"261\":\"450\",\"265\":\"454\",\"60\":\"458\",\"960\":\"462\",\"223\":\"466\",\"356\":\"470\",\"692\":\"584\",\"222\":\"478\",\"230\":\"480\",\"52\":\"484\",\"691\":\"583\",\"373\":\"498\",\"377\":\"492\",\"976\":\"496\",\"382\":\"499\",\"212\":\"504\",\"258\":\"508\",\"95\":\"104\",\"264\":\"516\",\"674\":\"520\",\"977\":\"524\",\"31\":\"528\",\"64\":\"554\",\"505\":\"558\",\"227\":\"562\",\"234\":\"566\",\"47\":\"578\",\"968\":\"512\",\"92\":\"586\",\"680\":\"585\",\"507\":\"591\",\"675\":\"598\",\"595\":\"600\",\"51\":\"604\",\"63\":\"608\",\"48\":\"616\",\"351\":\"620\",\"974\":\"634\",\"40\":\"642\",\"250\":\"646\",\"1869\":\"659\",\"1758\":\"662\",\"1784\":\"670\",\"685\":\"882\",\"378\":\"674\",\"239\":\"678\",\"966\":\"682\",\"221\":\"686\",\"381\":\"688\",\"248\":\"690\",\"232\":\"694\",\"65\":\"702\",\"421\":\"703\",\"386\":\"705\",\"677\":\"90\",\"252\":\"706\",\"27\":\"710\",\"34\":\"724\",\"94\":\"144\",\"249\":\"729\",\"597\":\"740\",\"268\":\"748\",\"46\":\"752\",\"41\":\"756\",\"963\":\"760\",\"886\":\"158\",\"992\":\"762\",\"255\":\"834\",\"66\":\"764\",\"670\":\"626\",\"228\":\"768\",\"676\":\"776\",\"1868\":\"780\",\"216\":\"788\",\"90\":\"792\",\"993\":\"795\",\"688\":\"798\",\"1340\":\"850\",\"256\":\"800\",\"380\":\"804\",\"971\":\"784\",\"44\":\"826\",\"598\":\"858\",\"998\":\"860\",\"678\":\"548\",\"58\":\"862\",\"84\":\"704\",\"967\":\"887\",\"260\":\"894\",\"263\":\"716\",\"383\":\"2000\",\"211\":\"728\",\"86\":\"156\",\"970\":\"275\"}";
            Map<String, String> map = GsonHelper.getInstance().fromJson(json, new HashMap<String, String>().getClass());
            if (map.containsKey(areaCode)) {
                return "+" + map.get(areaCode);
            }
        }
        return "+156";
    }

    /**
     * Clears ImageFileHelper's image cache for this context, then posts a KycPopupEvent carrying
     * "showKycPopup" to EventBus subscribers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageFileHelper.INSTANCE.clearImageCache(this);
        EventBus.getDefault().post(new KycPopupEvent("showKycPopup"));
    }


    /**
     * The hardware back key behaves like the back icon and is always consumed; other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step > 0) {
                prevStep();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
