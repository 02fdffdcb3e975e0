package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register, log in, log out, change the password, delete the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {

    @Test
    public void logInWithMobileAndPassword() {
        MainActivity main = startLoggedIn();
        assertTrue(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        assertEquals(MOBILE, SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
        assertTrue(SharedPreferencesUtils.getStringValue(SpCode.tokenId).length() > 0);
        assertTrue(main != null);
    }
}
