/*
 * Holds one client's contact, identity, job, pay and gender details as plain strings, with a
 * getter and setter for each field. It does not extend RealmObject, so instances live only in
 * memory. Every field stays null until it is set.
 */
package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One registered client as Registered parses it from newclient.php.
 */
public class AllClientsInfor {
    /**
     * Phone is kept as received, with no prefix added or removed.
     */
    private String phone;
    private String firstname;
    private String lastname;
    private String idno;
    private String jobtitle;
    /**
     * Gross and net pay are text, so a caller must parse them before it compares or sums them.
     */
    private String grosspay;
    private String netpay;
    private String company;
    private String gender;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getGrosspay() {
        return grosspay;
    }

    public void setGrosspay(String grosspay) {
        this.grosspay = grosspay;
    }

    public String getNetpay() {
        return netpay;
    }

    public void setNetpay(String netpay) {
        this.netpay = netpay;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
