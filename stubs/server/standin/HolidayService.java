// Part of the stand-in backend (stubs/server): the holiday packages and enquiries of the agent database.
package standin;

class HolidayService extends Service {
    HolidayService(StandInServer server) {
        super(server);
    }
}
