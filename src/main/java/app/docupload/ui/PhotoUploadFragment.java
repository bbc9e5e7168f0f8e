/*
 * Base screen for one side of a document photo: the user takes or picks an image, a compressed
 * copy is kept in the cache, and the record is uploaded. Subclasses supply the document type, the
 * shared DocumentUpload record, the server's DocumentInfo, the dialog title and the confirm
 * action, with attachDocumentFile and startUpload as public entry points for sending. The current
 * image path is held both in imagePath and in the front or back field of DocumentUpload, chosen by
 * isFrontSide. UploadTask stores its call here so onDestroy can cancel it, and task and listener
 * classes reach private screens through the static invoke helpers. The view model's status
 * LiveData drives the photo view: -1 clears it, any other value reloads the stored or remote
 * image.
 */
package app.docupload.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;
import api.HttpApiClient;
import app.EventDispatcher;
import app.onboard.OnboardViewModel;

import com.alibaba.fastjson.JSON;
import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.DocFile;
import com.calvovik.sdk.bean.DocumentUpload;
import com.calvovik.sdk.bean.OnboardStatus;
import com.calvovik.sdk.bean.OnboardStatusResp;
import com.calvovik.sdk.bean.RTResp;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

abstract public class PhotoUploadFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; REQUEST_CAMERA is also used as the camera
     * permission request code, so both onActivityResult and onRequestPermissionsResult branch on
     * it.
     */
    private static final int REQUEST_PICK_IMAGE = 10000;
    private static final int REQUEST_CAMERA = 10002;
    /**
     * Size limits passed to MediaUtils: the side limit to decodeBitmapWithRotation for picked and
     * captured photos, the KB limit to compressBitmapToFile for downloaded images.
     */
    private static final int MAX_IMAGE_SIDE = 2560;
    private static final int COMPRESS_LIMIT_KB = 4000;

    public OnboardViewModel viewModel;
    public ImageView backButton, statusImage;
    public TextView textType, textDesc, textIdTip;
    private LinearLayout photoTipLayout;
    public Button confirmButton;

    /**
     * Set once in onCreate from the "isFontPhoto" argument; every method below uses it to pick the
     * front or back fields of DocumentUpload, the placeholder icon and the tip text.
     */
    public boolean isFrontSide = true;
    public ProgressBar progressBar;
    /**
     * Content URI of the camera output file, kept for onActivityResult to read the capture;
     * cameraFilePath holds the same file's absolute path.
     */
    public Uri photoUri;
    public Bitmap bitmap;

    public String cameraFilePath = "";
    /**
     * Path of the current local image; empty or pointing at a missing file means there is no photo
     * yet, which onClick checks before confirming and the download callback checks before adopting
     * a downloaded copy.
     */
    public String imagePath;
    /**
     * Held so onDestroy can cancel them; uploadCall is assigned by UploadTask through
     * setUploadCall and reassigned by queryOnboardStatus.
     */
    private Call downloadCall, uploadCall;

    // Accessors used by the upload task classes
    public static Call setUploadCall(PhotoUploadFragment fragment, Call call) {
        fragment.uploadCall = call;
        return call;
    }

    public static Call getUploadCall(PhotoUploadFragment fragment) {
        return fragment.uploadCall;
    }

    /**
     * These static helpers give the task and listener classes access to the fragment's private
     * limit, exit and retry screens.
     */
    public static void invokeShowUploadLimit(PhotoUploadFragment fragment, String body) {
        fragment.showUploadLimitDialog(body);
    }

    public static void invokeExitUploadPage(PhotoUploadFragment fragment) {
        fragment.exitUploadPage();
    }

    public static void invokeShowRetryFragment(PhotoUploadFragment fragment) {
        fragment.showRetryFragment();
    }

    /**
     * Shows the bitmap, compresses it into a new cache JPEG named from the thread clock, and
     * records that path as imagePath and as the current side's image path; a null bitmap changes
     * nothing.
     */
    private void savePhotoBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            statusImage.setImageBitmap(bitmap);
            File file = new File(MediaUtils.getCachePath(getContext()) + "/rt" + SystemClock.currentThreadTimeMillis() + ".jpeg");
            imagePath = file.getAbsolutePath();
            MediaUtils.compressBitmapToFile(bitmap, imagePath, 4000);
            if (isFrontSide) {
                getDocumentUpload().frontImagePath = imagePath;
            } else {
                getDocumentUpload().backImagePath = imagePath;
            }
        }
    }

    /**
     * Replaces the current screen with ExceedFragment, passing the upload-limit text under the
     * "text" key, then reports result code 6 with the raw response body to the SDK.
     */
    private void showUploadLimitDialog(String body) {
        ExceedFragment fragment = new ExceedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", getString(R.string.upload_limit));
        fragment.setArguments(bundle);
        MediaUtils.replaceFragment(getActivity(), fragment);

        OnboardingSdk.getInstance().dispatchResult(6, body);
    }

    /**
     * Restores the current side's placeholder icon and hides the photo tip; with reset true it
     * also blanks imagePath and that side's stored path, so the confirm check and loadStoredImage
     * find no file.
     */
    private void resetPhotoView(boolean reset) {
        if (reset) {
            imagePath = "";
        }
        if (isFrontSide) {
            statusImage.setImageResource(R.drawable.ic_photo_front);
            if (reset) {
                getDocumentUpload().frontImagePath = "";
            }
        } else {
            statusImage.setImageResource(R.drawable.ic_photo_back);
            if (reset) {
                getDocumentUpload().backImagePath = "";
            }
        }
        photoTipLayout.setVisibility(View.GONE);
    }

    /**
     * Accepts only images at least 500 pixels in both width and height; for example 800x480 fails
     * on height, shows the low-resolution message and clears the current photo.
     */
    private boolean checkPhotoSize(BitmapFactory.Options options) {
        if (options.outWidth >= 500 && options.outHeight >= 500) {
            return true;
        }
        viewModel.navigateTo(getActivity(), getString(R.string.photo_low));
        resetPhotoView(true);
        return false;
    }

    abstract public DocumentUpload getDocumentUpload();

    abstract public OnboardStatusResp.DocumentInfo getDocumentInfo();

    /**
     * Pops the back stack unless the type is "Passport", clears that type's info in the view model
     * and the back image and uploaded paths, then posts status -1 so observers reset their photo
     * views.
     */
    private void exitUploadPage() {
        if (!getDocumentType().equals("Passport")) {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        viewModel.clearDocumentInfo(getDocumentType());
        getDocumentUpload().backImagePath = "";
        getDocumentUpload().backUploadedPath = "";
        viewModel.getStatusLiveData().postValue(-1);
    }

    /**
     * Adds FaceVerifyFragment over the current screen; UploadResultTask reaches it when the server
     * lists no document errors.
     */
    private void showRetryFragment() {
        Fragment fragment = new FaceVerifyFragment();
        MediaUtils.addFragment(getActivity(), fragment);
    }

    /**
     * Asks for any openable image through a chooser; the result comes back to onActivityResult
     * under REQUEST_PICK_IMAGE.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_PICK_IMAGE);
    }

    /**
     * Shows the image already saved for the current side when its file exists; if it decodes to
     * null the view is left as is, and only when the file is missing does it fall back to
     * downloading the server copy.
     */
    private void loadStoredImage() {
        DocumentUpload upload = getDocumentUpload();
        if (isFrontSide) {
            if (MediaUtils.fileExists(upload.frontImagePath)) {
                imagePath = upload.frontImagePath;
                this.bitmap = MediaUtils.decodeFile(getContext(), upload.frontImagePath);
                if (bitmap == null) {
                    return;
                }
                statusImage.setImageBitmap(bitmap);
                return;
            }
        } else if (MediaUtils.fileExists(upload.backImagePath)) {
            imagePath = upload.backImagePath;
            this.bitmap = MediaUtils.decodeFile(getContext(), upload.backImagePath);
            if (bitmap == null) {
                return;
            }
            statusImage.setImageBitmap(bitmap);
            return;
        }
        downloadRemoteImage();
    }

    /**
     * Item 0 opens the camera, once the runtime permission is granted, and any other item opens
     * the gallery; a permission request is answered in onRequestPermissionsResult.
     */
    private void showImageSourceDialog() {
        if (getContext() == null) {
            return;
        }
        String[] sources = new String[]{getString(R.string.take_photo), getString(R.string.choose_from_photos)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(sources, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() == null) {
                    return;
                }
                if (which == 0) {//开启相机
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        //尚未有拍照权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                } else {//开启相册
                    openGallery();
                }
            }
        });
        // Cancelling the dialog does nothing and keeps the current photo.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.show();
    }

    /**
     * Creates a cache file for the capture and shares it via the app's FileProvider authority, so
     * the camera app writes the full photo there; getUriForFile throws if no provider with that
     * authority is declared.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(MediaUtils.getCachePath(getContext()) + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        cameraFilePath = file.getAbsolutePath();
        photoUri = FileProvider.getUriForFile(getContext(), getActivity().getApplication().getPackageName() + ".android7.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    abstract public void confirmUpload(View view);

    abstract public String getDocumentType();

    /**
     * Null or empty values never match, not even each other: ("", "") gives false, ("a", "a")
     * gives true.
     */
    public boolean equalsNonEmpty(String s1, String s2) {
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return false;
        }
        return s1.equals(s2);
    }

    abstract public String getDialogTitle();

    /**
     * Builds the payload from imagePath, which must not be null: the name after the last slash
     * ("/cache/rt12.jpeg" gives "rt12.jpeg") and the file as a base64 JPEG data URI, placed in a
     * new DocFile on the current side.
     */
    public void attachDocumentFile() {
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        String imageContent = "data:image/jpeg;base64," + MediaUtils.encodeFileToBase64(imagePath);
        DocumentUpload upload = getDocumentUpload();
        upload.documentType = getDocumentType();
        DocFile file;
        if (isFrontSide) {
            file = new DocFile();
            upload.frontImage = file;
        } else {
            file = new DocFile();
            upload.backImage = file;
        }
        file.fileName = fileName;
        file.fileContent = imageContent;
    }

    /**
     * The view model is scoped to the activity, so fragments in the same activity share its status
     * and onboarding data; the observer is tied to the view lifecycle and stops with the view.
     */
    public void setupViewModel() {
        viewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(OnboardViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("noBack", false)) {
            backButton.setVisibility(View.GONE);
        }
        if (isFrontSide) {
            textIdTip.setText(getString(R.string.front_id_photo));
        } else {
            textIdTip.setText(getString(R.string.back_id_photo));
        }
        //首次进入 隐藏图片相关
        resetPhotoView(false);
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // -1 is posted by exitUploadPage and clears this side's photo and paths before
                // resetting the view model; any other status reloads the saved or remote image.
                if (status == -1) {
                    resetPhotoView(true);
                    viewModel.reset();
                } else {
                    loadStoredImage();
                }
            }
        });
    }


    /**
     * Hands a new UploadTask to the EventDispatcher; that task runs the upload call synchronously
     * and posts its outcome back through postToMain.
     */
    public void startUpload() {
        EventDispatcher.getInstance().post(new UploadTask(this));
    }

    /**
     * Fetches the server's copy of the current side only when DocumentInfo exists and holds a
     * non-empty URL for that side; failures are only reported to the SDK with code 1.
     */
    public void downloadRemoteImage() {
        DocumentUpload documentUpload = getDocumentUpload();
        OnboardStatusResp.DocumentInfo documentInfo = getDocumentInfo();
        String url;
        if (documentInfo != null) {
            if (isFrontSide) {
                url = documentInfo.frontDocumentUrl;
            } else {
                url = documentInfo.backDocumentUrl;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            downloadCall = HttpApiClient.getInstance().downloadFile(url);
            downloadCall.enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    e.getMessage();
                    OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    try {
                    if (response.body() != null) {
                        // Decoding runs on the OkHttp callback thread; the path and ImageView
                        // updates are posted to main.
                        final Bitmap finalBitmap = BitmapFactory.decodeStream(response.body().byteStream());

                        if (finalBitmap != null) {
                            // A random UUID name keeps each downloaded copy separate in the cache.
                            final String path = new File(MediaUtils.getCachePath(getContext()) + "/rt_upload_" + UUID.randomUUID() + ".jpeg").getAbsolutePath();
                            MediaUtils.compressBitmapToFile(finalBitmap, path, COMPRESS_LIMIT_KB);
                            EventDispatcher.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    // A photo picked or captured while the download ran has
                                    // already set imagePath, so the downloaded copy is then
                                    // dropped; otherwise its path fills the side's image and
                                    // uploaded fields.
                                    if (TextUtils.isEmpty(imagePath)) {
                                        imagePath = path;
                                        if (isFrontSide) {
                                            documentUpload.frontImagePath = path;
                                            documentUpload.frontUploadedPath = path;
                                        } else {
                                            documentUpload.backImagePath = path;
                                            documentUpload.backUploadedPath = path;
                                        }
                                        // The fragment may be removed before this runs; the paths
                                        // are still stored, but the view is only touched while the
                                        // fragment is added.
                                        if (isAdded()) {
                                            statusImage.setImageBitmap(finalBitmap);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    } finally {
                        // Closing in finally releases the connection even when the body is null or
                        // decoding throws.
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Gallery and camera results follow the same steps: read the image bounds, reject anything
     * under 500 pixels a side, decode with rotation capped at MAX_IMAGE_SIDE, then save; cancelled
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                BitmapFactory.Options options = MediaUtils.getImageBounds(getContext(), uri);
                if (options != null) {
                    if (checkPhotoSize(options)) {
                        bitmap = MediaUtils.decodeBitmapWithRotation(getContext(), uri, "", MAX_IMAGE_SIDE);
                        savePhotoBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors while reading the picked image go to the SDK with code 1 and leave the
                // current photo unchanged.
                OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Unlike the gallery branch, camera errors are not caught here; the file path is
            // passed along with the URI.
            BitmapFactory.Options options = MediaUtils.getImageBoundsWithFallback(getContext(), photoUri, cameraFilePath);
            if (options != null) {
                if (checkPhotoSize(options)) {
                    bitmap = MediaUtils.decodeBitmapWithRotation(getContext(), photoUri, cameraFilePath, MAX_IMAGE_SIDE);
                    savePhotoBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils.isRapidRepeat()) {//不要连续重复点击
            return;
        }
        // Back pops the back stack, the image opens the source dialog, and confirm runs only when
        // imagePath names an existing file.
        if (v.getId() == R.id.image_back) {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (v.getId() == R.id.image_status) {
            showImageSourceDialog();
        } else if (v.getId() == R.id.btn_confirm) {
            if (!MediaUtils.fileExists(imagePath)) {
                return;
            }
            confirmUpload(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without this key, the screen stays on the front side.
            isFrontSide = bundle.getBoolean("isFontPhoto", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rt_upload_photo, container, false);
        backButton = rootView.findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        textDesc = rootView.findViewById(R.id.text_type_desc);
        textType = rootView.findViewById(R.id.text_type);
        statusImage = rootView.findViewById(R.id.image_status);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        progressBar = rootView.findViewById(R.id.progress_bar);
        photoTipLayout = rootView.findViewById(R.id.layout_photo_tip);
        textIdTip = rootView.findViewById(R.id.text_id_tip);

        confirmButton.setOnClickListener(this);
        statusImage.setOnClickListener(this);

        // A tip color other than white recolors the type label, both dividers and the confirm
        // button; their backgrounds must be GradientDrawable, or the casts throw.
        OnboardingSdk.SdkConfig config = OnboardingSdk.getInstance().getConfig();
        if (config != null) {
            int tipColor = config.getTipBackgroundColor();
            if (tipColor != Color.WHITE) {
                textType.setTextColor(tipColor);
                ((GradientDrawable) rootView.findViewById(R.id.divider_1).getBackground()).setColor(tipColor);
                ((GradientDrawable) rootView.findViewById(R.id.divider_2).getBackground()).setColor(tipColor);
                ((GradientDrawable) confirmButton.getBackground()).setColor(tipColor);
            }
        }
        // Must follow the view lookups, since setupViewModel and its observer use backButton,
        // textIdTip, statusImage and photoTipLayout.
        setupViewModel();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling an in-flight call makes it fail instead of completing; an enqueued download
        // then ends in onFailure, which reports code 1.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granting opens the camera; a denial or an empty result array shows a fixed camera error
        // through the view model.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                RTResp rtResp = new RTResp();
                rtResp.errorCode = "ERROR_CAN_NOT_OPEN_CAMERA";
                rtResp.errorMsg = "Can not open Camera, please check your device setting.";
                viewModel.showError(getActivity(), rtResp);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Blocks on a synchronous status request built from the onboarding request id and token, so it
     * must not run on the main thread; UploadTask calls it after a successful upload. It reuses
     * uploadCall so onDestroy can cancel it, stores the parsed status on success, and reports code
     * 2 with the body on an HTTP error or code 1 on an IOException.
     */
    public void queryOnboardStatus() {
        OnboardStatus statusReq = new OnboardStatus();
        statusReq.requestId = viewModel.getOnboardData().requestId;
        statusReq.token = viewModel.getOnboardData().token;

        uploadCall = HttpApiClient.getInstance().queryOnboardStatus(statusReq);
        try {
            Response response = uploadCall.execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                OnboardStatusResp statusResp = JSON.parseObject(body, OnboardStatusResp.class);
                viewModel.setOnboardStatus(statusResp);
            } else {
                String body = response.body().string();
                OnboardingSdk.getInstance().dispatchResult(2, body);
            }
        } catch (IOException e) {
            e.printStackTrace();
            OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
        }
    }
}
