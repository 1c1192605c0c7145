/*
 * Checks that errors from HouseCloud reach the app's failure callbacks with the cloud's own code
 * and message, both through MyObserver and through DataManager. It also checks that requests made
 * without a token, or after logout, fail with the token error code.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.network.request.UserRequestUtils;

import org.junit.Test;

public class CloudErrorTest extends AgainstHouseCloud {

    @Test
    public void failureCodeAndMessageReachTheFailureCallbacks() {
        // A wrong password fails before any token is stored, so this part runs logged out.
        Result wrongPassword = call(o -> UserRequestUtils.postAccountLogin(PHONE, "wrong-password", "", o));
        assertFalse(wrongPassword.success);
        assertEquals(HouseCloud.CODE_WRONG_PASSWORD, wrongPassword.code);
        assertEquals("账号或密码错误", wrongPassword.message);

        login();
        // Index 0 holds the code and index 1 the message. The wait checks only the code, since
        // failCallBack sets both together.
        final String[] failure = new String[2];
        // H9999 is not one of the account's houses, so the cloud answers with its no-house code.
        DataManager.getHouseInfo("H9999", new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                failure[0] = errorCode;
                failure[1] = message;
            }
        });
        await(() -> failure[0] != null);
        assertEquals(HouseCloud.CODE_NO_HOUSE, failure[0]);
        assertEquals("房屋不存在", failure[1]);
    }

    @Test
    public void requestsWithoutAValidTokenGetTheTokenError() {
        Result noToken = call(o -> HouseRequestUtils.getHouseInfos(o));
        assertEquals(HouseCloud.CODE_TOKEN_ERROR, noToken.code);
        assertNull(noToken.data);

        login();
        // The logout result itself is not checked; the request after it must fail with the token
        // error.
        call(o -> UserRequestUtils.postAccountLogout(o));
        Result loggedOut = call(o -> HouseRequestUtils.getHouseInfos(o));
        assertFalse(loggedOut.success);
        assertEquals(HouseCloud.CODE_TOKEN_ERROR, loggedOut.code);
    }
}
