/*
 * Hashes UTF-8 text with MD5 and returns the digest as lowercase hex.
 */
package com.brisarex.gss.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具：密码以 MD5 摘要提交给服务器，也和本地保存的 firmPwd 比较
 */
public class Md5Utils {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制，例如 "123456" 得 "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String GetMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 characters; signum 1
            // keeps the value positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The checked NoSuchAlgorithmException becomes an unchecked error for callers.
            throw new IllegalStateException(e);
        }
    }
}
