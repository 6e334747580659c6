// Part of the stand-in backend (stubs/server): the bus service (cities, search, seat layouts).
package standin;

class BusService extends Service {
    BusService(StandInServer server) {
        super(server);
    }
}
