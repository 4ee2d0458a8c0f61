/*
 * Sends account requests (login, logout, email and password changes, registration and password
 * reset) to the server. Each method builds a URL with ApiUtils.buildUrl, collects parameters
 * through ApiUtils.RequestParams, and passes both to NetClient along with a result builder that
 * turns the JSON reply into a ResultSupport model. Login, registration and reset call
 * setUseToken(false); the other requests keep the RequestParams default. Login and registration
 * also copy every cookie from the application-wide CookieStore into the parameters, so they depend
 * on that shared store. Every method returns void, and its outcome reaches the caller only through
 * the ResultListener handed to NetClient.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.bean.AccountDO;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.http.NetworkException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context given to the constructor is stored by AbstractServiceImpl and is passed to every
 * RequestParams and NetClient call below.
 */
public class AccountServiceImpl extends AbstractServiceImpl implements AccountService {
    public static final String TAG = AccountServiceImpl.class.getSimpleName();

    public AccountServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void login(String account, String password, String captchas,String countryCode, ResultListener resultListener) {
        String url = ApiUtils.buildUrl("api.v1.account.login");

        // The password is sent only as its MD5 hash, under the key "authorization". Nothing from
        // the caller goes out in plain form except the account name, captcha and area code.
        ApiUtils.RequestParams rp = new ApiUtils.RequestParams(context)
            .setUseToken(false)
            .put("username", account)
            .put("captcha", captchas)
            .put("areaCode", countryCode)
            .put("authorization", Md5Util.md5(password));
        
        // Stored cookies are sent along as request parameters
        CookieStore cookies = SnowballApplication.getInstance().getCookieStore();
        LogUtils.log("=="+(cookies!=null));
        // When the store is null no cookies are added; an empty store simply adds nothing in the
        // loop. Each cookie is put after the fixed fields, using its own name as the key.
        if(cookies!=null){
        	for (Cookie cookie : cookies.getCookies()) {
				rp.put(cookie.getName(), cookie.getValue());
			}
        }
        

        Map<String, String> params = rp.build();

        NetClient.ResultBuilder resultBuilder = new NetClient.ResultBuilder() {
            @Override
            public ResultSupport buildResult(JSONObject jsonObject) throws ServiceException {
                // checkResult runs first, so an error reply is raised as a ServiceException before
                // "data" is read.
                ApiUtils.checkResult(jsonObject);

                ResultSupport resultSupport = new ResultSupport("");

                try {
                    // A missing "data" field makes getString throw JSONException, which is
                    // rethrown as NetworkException below.
                    String dataString = jsonObject.getString("data");
                    AccountDO account = GsonUtils.getGson().fromJson(dataString, AccountDO.class);
                    // auth_token and remainingTTL are optional top-level fields next to "data".
                    // When either is absent, the account keeps whatever Gson read from "data" for
                    // that value.
                    if(jsonObject.has("auth_token")){
                    	 account.setAuthToken(jsonObject.getString("auth_token"));
                    }
                    if(jsonObject.has("remainingTTL")){
                    	account.setTokenTTL(jsonObject.getLong("remainingTTL"));	
                    }

                    // Listeners read the parsed account from the model under the key "account".
                    Map<String, Object> model = new HashMap<String, Object>();
                    model.put("account", account);
                    resultSupport.setModel(model);
                    return resultSupport;
                } catch (JSONException e) {
                    throw new NetworkException(e);
                }
            }
        };

        NetClient.post(context, url, params, resultBuilder, resultListener);
    }

    @Override
    public void logout(ResultListener resultListener) {
        String url = ApiUtils.buildUrl("api.v1.account.logout");

        Map<String, String> params = new ApiUtils.RequestParams(context)
                .build();

        ApiUtils.SuccessResultBuilder resultBuilder = new ApiUtils.SuccessResultBuilder();

        // Logout is a GET that sends only the default RequestParams fields. SuccessResultBuilder
        // interprets the reply.
        NetClient.get(context, url, params, resultBuilder, resultListener);
    }

    @Override
    public void modifyEmail(String oldEmail, String newEmail, String password, ResultListener resultListener) {
        String url = ApiUtils.buildUrl("api.v1.account.modifyEmail");

        // The password is passed as given, without the MD5 step used by login.
        Map<String, String> params = new ApiUtils.RequestParams(context)
                .put("oemail", oldEmail)
                .put("nemail", newEmail)
                .put("password", password)
                .build();

        ApiUtils.SuccessResultBuilder resultBuilder = new ApiUtils.SuccessResultBuilder();

        NetClient.post(context, url, params, resultBuilder, resultListener);
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, ResultListener resultListener) {
        // This endpoint is a slash path, not a dotted name like the others, but it goes through
        // the same buildUrl.
        String url = ApiUtils.buildUrl("api/user/user/resetPwdNew");
        Map<String, String> params = new ApiUtils.RequestParams(context)
                .put("npwd", newPassword)
                .put("opwd", oldPassword)
                .build();

        ApiUtils.StringPairResultBuilder resultBuilder = new ApiUtils.StringPairResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String data, String status) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("data", data);
                // Concatenating with "" stores the status as text, so a null status is stored as
                // the string "null".
                result.put("status", ""+status);
                return result;
            }
        };

        NetClient.post(context, url, params, resultBuilder, resultListener);
    }

    @Override
    public void register(AccountDTO accountDTO, ResultListener resultListener) {
        String url = ApiUtils.buildUrl("api.v1.account.regist");
        
        // Every DTO field is put into the parameters whether or not it was filled in. What happens
        // with a null value depends on RequestParams.put.
        ApiUtils.RequestParams rp = new ApiUtils.RequestParams(context)
            .setUseToken(false)
            .put("username",accountDTO.getNickname())
            .put("password",accountDTO.getPassword())
            .put("captcha",accountDTO.getMycaptcha())
            .put("license",accountDTO.getLicense())
            .put("email", accountDTO.getEmail())
            .put("birthyear", accountDTO.getBirthYear())
            .put("verifyCode", accountDTO.getVerifyCode())
            .put("phoneNumber", accountDTO.getPhoneNumber())
            .put("areaCode", accountDTO.getAreaCode())
            .put("birthmonth", accountDTO.getBirthMonth())
            .put("birthday", accountDTO.getBirthDay())
            .put("height", accountDTO.getHeight())
            .put("weight", accountDTO.getWeight())
            .put("province", accountDTO.getProvince())
            .put("city", accountDTO.getCity())
            .put("sex_type", accountDTO.getSexType())
            .put("relationship_status", accountDTO.getRelationshipStatus())
            .put("body_type", accountDTO.getBodyType());
        
        // Stored cookies are sent along as request parameters
        CookieStore cookies = SnowballApplication.getInstance().getCookieStore();
        LogUtils.log("=="+(cookies!=null));
        if(cookies!=null){
        	for (Cookie cookie : cookies.getCookies()) {
				rp.put(cookie.getName(), cookie.getValue());
			}
        }
        Map<String, String> params=rp.build();

        // The int status is stored as a String (200 becomes "200"), next to the raw data object
        // and the message.
        ApiUtils.StatusObjectResultBuilder resultBuilder = new ApiUtils.StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int status, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("status", ""+status);
                model.put("msg", msg);
                return model;
            }
        };
        String filePath=accountDTO.getAvatarFile();
        // A null or empty avatar path sends a plain form post. Any other path uploads that file
        // through postFile with the same parameters and result builder.
        if(accountDTO.getAvatarFile()==null||"".equals(filePath)){
        	NetClient.post(context, url, params, resultBuilder, resultListener);
        }else{
        	NetClient.postFile(context, url,new File(filePath), null, params, resultBuilder, resultListener);
        }
        
    }

    @Override
    public void resetPassword(String email, ResultListener resultListener) {
        String url = ApiUtils.buildUrl("api.v1.account.resetPassword");
        
        // Reset sends only the email, with the token turned off, and is issued as a GET.
        ApiUtils.RequestParams rp = new ApiUtils.RequestParams(context)
            .setUseToken(false)
            .put("email",email);
        
        Map<String, String> params=rp.build();

        ApiUtils.SuccessResultBuilder resultBuilder = new ApiUtils.SuccessResultBuilder();
        NetClient.get(context, url, params, resultBuilder, resultListener);
    }
}
