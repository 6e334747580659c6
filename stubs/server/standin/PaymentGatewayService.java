// Part of the stand-in backend (stubs/server): the payment gateway, a billing service.
package standin;

class PaymentGatewayService extends Service {
    PaymentGatewayService(StandInServer server) {
        super(server);
    }
}
