/*
 * Pins the formats InputValidator's static checks accept for mobile numbers, passwords and
 * verification codes, pairing each accepted string with near misses that must fail.
 */
package com.ixvono.android.snowball.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOne() {
        assertTrue(InputValidator.isMobileNumber("13800138000"));
        assertFalse(InputValidator.isMobileNumber("23800138000"));
        assertFalse(InputValidator.isMobileNumber("1380013800"));
        // A +86 prefix is refused.
        assertFalse(InputValidator.isMobileNumber("+8613800138000"));
    }

    @Test
    public void passwordIsSixOrMoreCharactersWithoutReservedSymbols() {
        // The space is allowed; "abc12" below fails at five characters.
        assertTrue(InputValidator.isValidPassword("abc 123"));
        assertFalse(InputValidator.isValidPassword("abc12"));
        assertFalse(InputValidator.isValidPassword("abc#123"));
    }

    @Test
    public void verifyCodeIsFourDigits() {
        // A leading zero is kept, so the code is matched as text, not as a number.
        assertTrue(InputValidator.isVerifyCode("0427"));
        assertFalse(InputValidator.isVerifyCode("427"));
        assertFalse(InputValidator.isVerifyCode("04271"));
        assertFalse(InputValidator.isVerifyCode("04a7"));
    }
}
