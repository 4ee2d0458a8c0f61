/*
 * Declares the account requests. None returns a value, so every outcome, success or failure,
 * reaches the caller only through the listener it passes in.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Account requests: login, logout, registration and password or email changes. Results reach the
 * given ResultListener.
 */
public interface AccountService {

    void login(String account, String password, String captchas, String countryCode, ResultListener resultListener);

    void logout(ResultListener resultListener);

    void modifyEmail(String oldEmail, String newEmail, String password, ResultListener resultListener);

    void modifyPassword(String oldPassword, String newPassword, ResultListener resultListener);

    /**
     * The registration fields travel together in one AccountDTO rather than as separate arguments
     * like the other requests.
     */
    void register(AccountDTO accountDTO, ResultListener resultListener);

    void resetPassword(String email, ResultListener resultListener);
}
