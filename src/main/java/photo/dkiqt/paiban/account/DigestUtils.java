package photo.dkiqt.paiban.account;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hashes for the password (MD5, upper-case hex) and the request signatures of the SMS and one-click login hosts.
 */
public class DigestUtils {

    public static String md5Uppercase(String text) {
        return hex("MD5", text).toUpperCase();
    }

    /**
     * CheckSum header of the SMS host: SHA1(AppSecret + Nonce + CurTime), lower-case hex.
     */
    public static String sha1(String appSecret, String nonce, String curTime) {
        return hex("SHA-1", appSecret + nonce + curTime);
    }

    /**
     * Signature of the one-click check: keys sorted, each key followed by its value, then the secret key, MD5 hex.
     */
    public static String signParams(String secretKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        return hex("MD5", sb.append(secretKey).toString());
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
