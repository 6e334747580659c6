// Part of the stand-in backend (stubs/server): the recharge and bill payment service and the recharge records.
package standin;

class RechargeService extends Service {
    RechargeService(StandInServer server) {
        super(server);
    }
}
