package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * One collected record sent to an HR user, as newhr.php returns it.
 */
public class LoaneesData {
    private String id;
    private String employeeno;
    private String salary;
    private String description;

    public String getId() {
        return id;
    }

    public String getEmployeeno() {
        return employeeno;
    }

    public String getSalary() {
        return salary;
    }

    public String getDescription() {
        return description;
    }
}
