// Part of the stand-in backend (stubs/server): the site's static pages (about us, privacy policy,
// terms, why partner), served from data/site/.
package standin;

class SitePagesService extends Service {
    SitePagesService(StandInServer server) {
        super(server);
    }

    @Override
    Object handle(String path, String query, String body) {
        if (!path.startsWith("site/") || Store.class.getResource("/data/site/" + path.substring(5) + ".html") == null) {
            return null;
        }
        return Store.data("site/" + path.substring(5) + ".html");
    }
}
