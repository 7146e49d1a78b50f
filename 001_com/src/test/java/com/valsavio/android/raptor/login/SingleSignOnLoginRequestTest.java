/*
 * Checks two login request payloads built from a PlayerSession that setFromLoginContext fills. One
 * test finds where the single sign-on request writes the hdd id. The other checks that the
 * enhanced request's sizeOf matches the bytes getPayload produces.
 */
package com.valsavio.android.raptor.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valsavio.android.raptor.LoginType;

import java.util.Arrays;

import org.junit.Test;

public class SingleSignOnLoginRequestTest {

    @Test
    public void theHddIdGoesOutAsItsOwnBytes() throws Exception {
        PlayerSession session = new PlayerSession();
        session.setFromLoginContext(LoginContext.forReal(Credentials.of("a", "b"))
                .loginType(LoginType.UPE_FULL).hddId("ABCD1234").build());
        byte[] payload = new SingleSignOnLoginRequest(session).getPayload();
        // user type, user and password (UTF-16, 512 bytes each), server id, language, client type
        int hdd = 4 + 512 + 512 + 4 + 7 + 1;
        // The id is written as UTF-8 bytes followed by a 0 byte, so nine bytes are compared.
        assertArrayEquals("ABCD1234\0".getBytes("UTF-8"), Arrays.copyOfRange(payload, hdd, hdd + 9));
    }

    @Test
    public void theEnhancedLoginSizeCountsEveryTagItWrites() throws Exception {
        PlayerSession session = new PlayerSession();
        session.setFromLoginContext(LoginContext.forReal(Credentials.of("a", "b"))
                .loginType(LoginType.UPE_INTERIM).hddId("00").build());
        EnhancedLoginRequest request = new EnhancedLoginRequest(session);
        assertEquals(request.getPayload().length, request.sizeOf());
    }
}
