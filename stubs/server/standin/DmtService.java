// Part of the stand-in backend (stubs/server): the money transfer (DMT) service: customers, beneficiaries, transfers.
package standin;

class DmtService extends Service {
    DmtService(StandInServer server) {
        super(server);
    }
}
