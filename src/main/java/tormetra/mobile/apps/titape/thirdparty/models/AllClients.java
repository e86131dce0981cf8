package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One registered client as newclient.php returns it; the field names are the JSON keys.
 */
public class AllClients {
    public String phone;
    public String FirstName;
    public String LastName;
}
