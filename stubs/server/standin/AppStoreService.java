// Part of the stand-in backend (stubs/server): the app store's details page, which the app's version
// check asks. It answers the listed version as plain text, and nothing (404) while none is listed.
package standin;

class AppStoreService extends Service {
    AppStoreService(StandInServer server) {
        super(server);
    }

    @Override
    Object handle(String path, String query, String body) {
        if (!path.equals("store/details") || store.listedAppVersion == null) return null;
        return store.listedAppVersion;
    }
}
