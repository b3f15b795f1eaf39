package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's memory: users, login tokens and SMS codes. What is saved is what later
 * calls return; nothing outlives the process.
 */
public class Store {

    /** How long an SMS code stays valid. */
    static final long CODE_MILLIS = 5 * 60 * 1000;

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String name;
        public String avatar;
        /** "1" supplier side, "2" buyer side, null before the role is chosen. */
        public String type;
        /** "1" enterprise, "2" person. */
        public String individual_enterprise;
        public int supplier;
        public String demand_active;
        public String email;
        /** The company's unified social credit code. */
        public String license;
        /** "material" or "mould" (suppliers). */
        public String supplier_type;
        /** Ids of the processing categories a supplier offers. */
        public List<String> processes = new ArrayList<>();
        public String invitation_code;
        /** The chat (IM) account's password; its user name is "supply" + id. */
        public String chatPassword;
        /** The escrow (virtual) account's number once opened (MoneyRoutes), else null. */
        public String viracct_book;
    }

    public static class Code {
        public final String key;
        public final String phone;
        public final String code;
        long expires;
        /** Set once the code has been checked (registration/attestation). */
        public boolean checked;

        Code(String key, String phone, String code, long expires) {
            this.key = key;
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }

        public boolean expired() {
            return System.currentTimeMillis() > expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    /** Tokens that have run out: refused on calls, still good for one refresh. */
    private final Set<String> expiredTokens = new HashSet<>();

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this id, or null. */
    public User user(int id) {
        return id > 0 && id <= users.size() ? users.get(id - 1) : null;
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.password = password;
        user.chatPassword = hex(8);
        users.add(user);
        return user;
    }

    /** A new login token for the user. */
    public String issueToken(User user) {
        String token = hex(20);
        tokens.put(token, user);
        return token;
    }

    public void revokeToken(String header) {
        tokens.remove(stripBearer(header));
    }

    /** The user behind an Authorization header ("Bearer <token>"), or null. */
    public User userForToken(String header) {
        return header == null || expiredTokens.contains(stripBearer(header)) ? null : tokens.get(stripBearer(header));
    }

    /** Lets a token run out now (for the expired-login path); it can still be refreshed once. */
    public void expireToken(String token) {
        expiredTokens.add(token);
    }

    /**
     * A new token in place of the one in the header (run out or not), which is revoked; null when
     * that token was never issued or is already revoked.
     */
    public String refreshToken(String header) {
        if (header == null) {
            return null;
        }
        expiredTokens.remove(stripBearer(header));
        User user = tokens.remove(stripBearer(header));
        return user == null ? null : issueToken(user);
    }

    private static String stripBearer(String header) {
        return header.startsWith("Bearer ") ? header.substring(7) : header;
    }

    /** Makes a 4-digit SMS code for the phone and writes it to the log (there is no SMS gateway). */
    public Code sendCode(String phone) {
        return sendCode(phone, 4);
    }

    /** Makes an SMS code of the given number of digits for the phone and writes it to the log. */
    public Code sendCode(String phone, int digits) {
        Code code = new Code(hex(8), phone, String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits))),
                System.currentTimeMillis() + CODE_MILLIS);
        codes.put(code.key, code);
        Backend.LOG.info("SMS code for " + phone + ": " + code.code);
        return code;
    }

    public Code code(String key) {
        return key == null ? null : codes.get(key);
    }

    /** The code sent last to the phone and not used up (the SMS its owner reads), or null. */
    public Code lastCode(String phone) {
        Code last = null;
        for (Code code : codes.values()) {
            if (code.phone.equals(phone)) {
                last = code;
            }
        }
        return last;
    }

    /** Uses a code up: it is gone once it has done its job. */
    public void consume(String key) {
        codes.remove(key);
    }

    /** Lets a code run out now (for the expired-code path). */
    public void expire(String key) {
        codes.get(key).expires = 0;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
