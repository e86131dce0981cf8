package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One HR user as hr.php returns it. userid is the code the HR user signs in with.
 */
public class Hr {
    public String userid;
    public String name;
}
