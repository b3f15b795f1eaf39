package backend;

/**
 * The account endpoints: log in, register, SMS codes, passwords, phone, the current user.
 */
class AccountRoutes {

    static void register(Backend backend) {
    }
}
