/*
 * Checks JiaMi.getSort against a signature computed by hand from the same four pairs.
 */
package com.garvotia.coach.model;

import com.garvotia.coach.bean.Rong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JiaMiTest {

    @Test
    public void signIsUppercaseMd5OfSortedPairsAndKey() throws Exception {
        // The keys are in ordinal order, so the uppercase "Zone" sorts before "account", and the
        // key part comes last.
        String plain = "Zone=z&account=a1&page=2&token=t0&key=SIGN_KEY_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
        // Formatting with %032X keeps leading zeros and uppercase hex for every 16-byte digest;
        // the pairs are passed unsorted, so getSort must sort them itself.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), JiaMi.getSort(Arrays.asList(
                new Rong("token", "t0"), new Rong("page", "2"), new Rong("account", "a1"), new Rong("Zone", "z"))));
    }
}
