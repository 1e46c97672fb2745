/*
 * Encrypts text with AES, using the raw bytes of a string key, and returns the result as a
 * single-line Base64 string. encode checks for empty input and a missing key, then passes the
 * cipher work to encrypt.
 */
package com.calrelio.android.sunshine_canteen.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String ALGORITHM = "AES";
    private static final String ALGORITHMSTR = "AES/ECB/PKCS7Padding";

    public static String encode(String content, String sKey) {
        if (TextUtils.isEmpty(content)) {
            return content;
        } else {
            if (sKey != null && !sKey.isEmpty()) {
                try {

                    // The key's bytes are the AES key itself, so they must be 16, 24 or 32 bytes
                    // long; any other length makes the cipher throw, and the method then returns
                    // an empty string.
                    byte[] b =encrypt(sKey, content);
                    String content1=Base64.encodeToString(b, Base64.DEFAULT);
                    // Base64.DEFAULT adds line breaks to the output, so they are removed here to
                    // give one line.
                    if(content1.contains("\n")){
                        content1=content1.replace("\n","");
                    }

                    return content1;
                }catch (Exception e){
                    e.printStackTrace();
                    return "";
                }

            } else {
                // A missing key returns the text unencrypted instead of failing.
                return content;
            }
        }
    }

    private static byte[] encrypt(String sKey, String sSrc)
            throws Exception {
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // The plain text is encoded as UTF-8, while the key uses the platform's default charset.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
        return encrypted;
    }
}
