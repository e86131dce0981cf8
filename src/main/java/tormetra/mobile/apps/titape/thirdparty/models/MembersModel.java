package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One member as members.php returns it; the field names are the JSON keys.
 */
public class MembersModel {
    public String Phone;
    public String Name;
    public String occupation;
}
