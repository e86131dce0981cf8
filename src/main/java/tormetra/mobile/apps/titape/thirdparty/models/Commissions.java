package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One contribution as commission.php returns it; the field names are the JSON keys.
 */
public class Commissions {
    public String date;
    public String amount;
    public String commission;
}
