package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    }

    public static class Code {
        public final String key;
        public final String phone;
        public final String code;
        long expires;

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
    private final Map<String, Code> codes = new HashMap<>();

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.password = password;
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
        return header == null ? null : tokens.get(stripBearer(header));
    }

    private static String stripBearer(String header) {
        return header.startsWith("Bearer ") ? header.substring(7) : header;
    }

    /** Makes a 4-digit SMS code for the phone and writes it to the log (there is no SMS gateway). */
    public Code sendCode(String phone) {
        Code code = new Code(hex(8), phone, String.format("%04d", random.nextInt(10000)),
                System.currentTimeMillis() + CODE_MILLIS);
        codes.put(code.key, code);
        Backend.LOG.info("SMS code for " + phone + ": " + code.code);
        return code;
    }

    public Code code(String key) {
        return key == null ? null : codes.get(key);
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
