// Part of the stand-in backend (stubs/server): the flight service (search, fare quote and rule, ticketing) and the flight booking records of the agent database.
package standin;

class FlightService extends Service {
    FlightService(StandInServer server) {
        super(server);
    }
}
