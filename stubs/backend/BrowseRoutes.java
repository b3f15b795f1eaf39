package backend;

/**
 * The browsing endpoints: home page, inquiry market, search, supplier profiles, favourites, news,
 * mail and notices.
 */
class BrowseRoutes {

    static void register(Backend backend) {
    }
}
