/*
 * Server URL constants that all share one HTTPS base on port 8181. The test flag picks a
 * titape/new/ path prefix or the bare file name for most endpoints.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

public class Endpoints {

    /**
     * Read only while the class initializes the URL fields below it, so changing it at run time
     * does not change any URL already built.
     */
    public static boolean test = true ;

    private final static String domainName = "backend.example";

    /**
     * Base prefix that every URL here starts with, including BASE_URL.
     */
    private final static String commonDomain = "https://" + domainName + ":8181/service/";


    public final static String BASE_URL = commonDomain;

    /**
     * Always under titape/new/, whatever test is.
     */
    public static final String LOGIN_URL = commonDomain + "titape/new/login.php";

    public static void checkStatus()
    {
        if (test){

        }
        else{

        }
    }

    /**
     * With test true this is commonDomain plus titape/new/appversion.php; with test false it is
     * commonDomain plus appversion.php. The fields below follow the same rule.
     */
    public static String CONFIRM_APPVERSION_URL = commonDomain + (test ? "titape/new/appversion.php" : "appversion.php");

    public static String NEW_LOANS_URL = commonDomain + (test ? "titape/new/new.php" : "new.php");
    public static String APPROVED_LOANS_URL = commonDomain + (test ? "titape/new/approved.php" : "approved.php");
    public static String REJECTED_LOANS_URL = commonDomain + (test ? "titape/new/rejected.php" : "rejected.php");
    public static String DATA_URL = commonDomain + (test ? "titape/new/datacollected.php" : "datacollected.php");
    public static String LOAN_DESCRIPTION_URL = commonDomain + (test ? "titape/new/loandescription.php" : "loandescription.php");
    public static String COMMISSION_URL = commonDomain + (test ? "titape/new/commission.php" : "commission.php");
    public static String MEMBERS_URL = commonDomain + (test ? "titape/new/members.php" : "members.php");
    public static String INVITE_URL = commonDomain + (test ? "titape/new/invite.php" : "invite.php");
    public static String HR_URL = commonDomain + (test ? "titape/new/hr.php" : "hr.php");
    public static String NEWHRDATA_URL = commonDomain + (test ? "titape/new/newhr.php" : "newhr.php");
    public static String HR_COMMENT_URL = commonDomain + (test ? "titape/new/hrcomment.php" : "hrcomment.php");
    public static String UNPAID_URL = commonDomain + (test ? "titape/new/unpaid.php" : "unpaid.php");
    public static String GROUPS_URL = commonDomain + (test ? "titape/new/groups.php" : "groups.php");
    public static String CLIENTS_URL = commonDomain + (test ? "titape/new/newclient.php" : "newclient.php");

}
