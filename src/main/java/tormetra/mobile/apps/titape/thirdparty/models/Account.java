/*
 * Stores the signed-in user's identity, sign-in flags, document photos, fee and rate settings,
 * invite code and role as one Realm object. Realm persists each private field as a column, and the
 * accessors read and write the stored values. Booleans start as false and strings as null until
 * they are set.
 */
package tormetra.mobile.apps.titape.thirdparty.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user's profile. RealmUtils keeps exactly one row, so every new Account has the
 * same primary key and copyToRealmOrUpdate replaces that row.
 */
public class Account extends RealmObject {

    /**
     * copyToRealm on a second Account with this same key would throw a primary-key violation
     * instead of replacing the row. Changing this default would also break the single-row rule.
     */
    @PrimaryKey
    private int id = 1;
    private String phone;
    private String email;
    private boolean welcomed;
    private boolean loggedIn;
    private String deviceId;
    private String recoveryPhone;
    private String recoveryQuestion;
    private String deviceUniqId;
    private String status;
    /**
     * The limit, contribution, fees and rates are kept as text, so any arithmetic must parse them
     * and cope with null or non-numeric values.
     */
    private String loanLimit;
    private String shareContibution;
    /**
     * No setter is declared for photo, idPhoto or idPhotoBack, so code outside this class can read
     * them but not change them through Account.
     */
    private String photo;
    private String idPhoto;
    private String idPhotoBack;
    private String profileURL;
    private String idFrontURL;
    private String idBackURL;
    private String name;
    private String idNumber;
    private String accountNo;
    private String wifiId;
    private String shoppingAdvanceAdminFee;
    private String shoppingAdvanceInterestRate;
    private String cashAdvanceInterestRate;
    private String cashAdvanceAdminFee;
    private String fbProfile;
    private String fullName;
    /**
     * signedIn, loggedIn, welcomed and passCodeSet are stored independently, and nothing in this
     * class keeps them in step.
     */
    private boolean signedIn;
    private boolean passCodeSet;
    private String code;
    private String role;

    /**
     * On an Account managed by Realm, each accessor must run on the thread that owns its Realm,
     * and any setter must run inside a write transaction.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isWelcomed() {
        return welcomed;
    }

    public void setWelcomed(boolean welcomed) {
        this.welcomed = welcomed;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRecoveryPhone() {
        return recoveryPhone;
    }

    public void setRecoveryPhone(String recoveryPhone) {
        this.recoveryPhone = recoveryPhone;
    }

    public String getRecoveryQuestion() {
        return recoveryQuestion;
    }

    public void setRecoveryQuestion(String recoveryQuestion) {
        this.recoveryQuestion = recoveryQuestion;
    }

    public String getDeviceUniqId() {
        return deviceUniqId;
    }

    public void setDeviceUniqId(String deviceUniqId) {
        this.deviceUniqId = deviceUniqId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoanLimit() {
        return loanLimit;
    }

    public void setLoanLimit(String loanLimit) {
        this.loanLimit = loanLimit;
    }

    public String getShareContibution() {
        return shareContibution;
    }

    public void setShareContibution(String shareContibution) {
        this.shareContibution = shareContibution;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public String getIdPhotoBack() {
        return idPhotoBack;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public String getIdFrontURL() {
        return idFrontURL;
    }

    public void setIdFrontURL(String idFrontURL) {
        this.idFrontURL = idFrontURL;
    }

    public String getIdBackURL() {
        return idBackURL;
    }

    public void setIdBackURL(String idBackURL) {
        this.idBackURL = idBackURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

    public String getShoppingAdvanceAdminFee() {
        return shoppingAdvanceAdminFee;
    }

    public void setShoppingAdvanceAdminFee(String shoppingAdvanceAdminFee) {
        this.shoppingAdvanceAdminFee = shoppingAdvanceAdminFee;
    }

    public String getShoppingAdvanceInterestRate() {
        return shoppingAdvanceInterestRate;
    }

    public void setShoppingAdvanceInterestRate(String shoppingAdvanceInterestRate) {
        this.shoppingAdvanceInterestRate = shoppingAdvanceInterestRate;
    }

    public String getCashAdvanceInterestRate() {
        return cashAdvanceInterestRate;
    }

    public void setCashAdvanceInterestRate(String cashAdvanceInterestRate) {
        this.cashAdvanceInterestRate = cashAdvanceInterestRate;
    }

    public String getCashAdvanceAdminFee() {
        return cashAdvanceAdminFee;
    }

    public void setCashAdvanceAdminFee(String cashAdvanceAdminFee) {
        this.cashAdvanceAdminFee = cashAdvanceAdminFee;
    }

    public String getFbProfile() {
        return fbProfile;
    }

    public void setFbProfile(String fbProfile) {
        this.fbProfile = fbProfile;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    /**
     * Unlike the other boolean getters, this one has no "is" prefix, so callers use passCodeSet().
     */
    public boolean passCodeSet() {
        return passCodeSet;
    }

    public void setPassCodeSet(boolean passCodeSet) {
        this.passCodeSet = passCodeSet;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
