package app.billing.util;

/**
 * The outcome of a billing call: the billing service's response code (0 is success) or one of
 * the helper's own negative codes, with a message.
 */
public class BillingResult {

    public final int response;
    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response: " + response + ")";
    }
}
