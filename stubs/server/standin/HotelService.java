// Part of the stand-in backend (stubs/server): the hotel service (search, hotel info, rooms, block and book) and the hotel records of the agent database.
package standin;

class HotelService extends Service {
    HotelService(StandInServer server) {
        super(server);
    }
}
