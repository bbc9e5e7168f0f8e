package app.api;

import io.lorravan.contract.common.bean.AccountInfo;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.GoogleBindMsgBean;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * UC APP 用户API
 */
public interface UserApi {

    //region 路径常量
    // sign in
    String SIGN_IN_PATH = "v1/users/app/membership/sign-in";

    // 发送短信验证码
    String MOBILE_VERIFICATION_CODE_PATH = "v1/users/app/support/public/verification-code/mobile";
    // 发送邮箱验证码
    String EMAIL_VERIFICATION_CODE_PATH = "v1/users/app/support/public/verification-code/email";
    // 验证用户名
    String USERNAME_VALIDATION_PATH = "v1/users/support/public/username/validation";
    // 验证登录密码
    String VERIFY_LOGIN_PWD_PATH = "v1/users/security/pwd/verify-login-new";
    // 验证注册码
    String REGISTER_CODE_VERIFY_PATH = "v1/users/app/support/public/register-code/verify";
    // 手机注册
    String SIGN_UP_MOBILE_PATH = "v1/users/app/membership/sign-up/mobile";
    // 邮箱注册
    String SIGN_UP_EMAIL_PATH = "v1/users/app/membership/sign-up/email";

    // 忘记密码确认账户
    String FORGET_PWD_CONFIRM_PATH = "v1/users/app/membership/forget-pwd/confirm-account";
    // 忘记密码密码重置
    String FORGET_PWD_NEW_PASSWORD_PATH = "v1/users/app/membership/forget-pwd/pwd-reset";
    /**
     * No comment names this path, and it differs from FORGET_PWD_NEW_PASSWORD_PATH, which ends in
     * pwd-reset. Several constants repeat the literals in the method annotations below, so
     * changing a path means updating both places. Paths have no leading slash, so Retrofit
     * resolves them against the base URL's path rather than its root.
     */
    String FORGET_PWD_RESET_PATH = "v1/users/app/membership/forget-pwd/reset";
    //endregion

    /**
     * 绑定手机前置请求
     *
     * @param request 请求体
     */
    @POST("v1/users/security/mobile/bind-pre")
    Observable<BaseHttpResult<Object>> bindMobilePre(@Body RequestBody request);

    /**
     * 验证谷歌验证码 （已弃用）
     *
     * @param data 请求参数
     */
    @Deprecated
    @POST("v1/users/security/google-code/check")
    Observable<BaseHttpResult<Object>> checkGoogleCode(@Body Map<String,String> data);

    /**
     * loginWithPassword 第一步登录密码校验
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/pwd/login-pwd")
    Observable<BaseHttpResult<Object>> loginWithPassword(@Body Map<String,String> data);

    /*
     * 校验提币密码
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/pwd/assetPwd/check")
    Observable<BaseHttpResult<Object>> checkAssetPassword(@Body Map<String,String> data);

    /*
     * 修改提币密码
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/pwd/modifyAssetPwd")
    Observable<BaseHttpResult<Object>> modifyAssetPassword(@Body Map<String, Object> data);

    /**
     * 校验手机验证码
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/messages/mobile/check")
    Observable<BaseHttpResult<Object>> checkMobileMessage(@Body Map<String,String> data);

    /**
     * loginWithPassword 第二步登录校验
     *
     * @param data  请求参数
     * @param token X-Authorization 请求头
     * @return 用户信息
     */
    @POST("v1/users/security/pwd/login-step2-auth")
    Observable<BaseHttpResult<UserInfo>> loginStep2Auth(@Body Map<String,String> data, @Header("X-Authorization") String token);

    /**
     * v1/users/security/messages/verification-code/mobile
     * 发送手机短信验证码
     */
    @POST("v1/users/security/messages/verification-code/mobile")
    Observable<BaseHttpResult<Object>> sendMobileCode(@Body Map<String,String> data);

    /**
     * 绑定谷歌验证码
     *
     * @param request 请求参数
     */
    @POST("v1/users/security/google-code/bind-new")
    Observable<BaseHttpResult<Object>> bindGoogleCodeNew(@Body Map<String,String> request);

    /**
     * 绑定新手机
     *
     * @param request 请求参数
     */
    @POST("v1/users/security/mobile/bind-new")
    Observable<BaseHttpResult<Object>> bindMobileNew(@Body Map<String, String> request);


    /**
     * 获取用户资料
     *
     * @param bizType kycversion 查询参数
     * @return 用户资料
     */
    @GET("v1/users/profile")
    Observable<BaseHttpResult<LorravanUserProfile>> getUserProfile(@Query("kycversion") String bizType);


    /**
     * 绑定新邮箱
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/email/bind-new")
    Observable<BaseHttpResult<Object>> bindEmailNew(@Body Map<String, String> data);

    /**
     * 验证邮箱验证码
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/messages/email/check")
    Observable<BaseHttpResult<Object>> checkEmailMessage(@Body Map<String, String> data);


    /**
     * 绑定邮箱前置请求
     *
     * @param request 请求体
     */
    @POST("v1/users/security/email/bind-pre")
    Observable<BaseHttpResult<Object>> bindEmailPre(@Body RequestBody request);




    /**
     * 解绑谷歌验证码
     *
     * @param data 请求参数
     */
    @PUT("v1/users/security/google-code/unbind-new")
    Observable<BaseHttpResult<Object>> unbindGoogleCode(@Body Map<String, String> data);

    /**
     * 验证注册码
     *
     * @param data 请求参数
     */
    @POST("v1/users/app/support/public/register-code/verify")
    Observable<BaseHttpResult<Object>> verifyRegisterCode(@Body Map<String,String> data);

    /**
     * 忘记密码，查询账户
     *
     * @param data 请求参数
     * @return 账户信息
     */
    @POST("v1/users/app/membership/forget-pwd/confirm-account")
    Observable<BaseHttpResult<AccountInfo>> confirmForgetPwdAccount(@Body Map<String,String> data);

    /**
     * 发送邮件验证码
     *
     * @param data 请求参数
     */
    @POST("v1/users/security/messages/verification-code/email")
    Observable<BaseHttpResult<Object>> sendEmailCode(@Body Map<String,String> data);


    /**
     * 发送邮箱验证码
     *
     * @param data  请求参数
     * @param token X-Authorization 请求头
     */
    @POST("v1/users/app/support/public/verification-code/email")
    Observable<BaseHttpResult<Object>> sendEmailVerificationCode(@Body Map<String,String> data,@Header("X-Authorization") String token);


    /**
     * 发送手机验证码
     *
     * @param data  请求参数
     * @param token X-Authorization 请求头
     */
    @POST("v1/users/app/support/public/verification-code/mobile")
    Observable<BaseHttpResult<Object>> sendMobileVerificationCode(@Body Map<String,String> data,@Header("X-Authorization") String token);

    /**
     * 申请谷歌验证码绑定信息
     *
     * @return 绑定信息
     */
    @GET("v1/users/security/google-code/apply")
    Observable<BaseHttpResult<GoogleBindMsgBean>> applyGoogleCode();


}
