/*
 * Reads and writes fields of the first Account row in the default Realm. Each method re-queries
 * that row instead of holding state of its own. Getters return a default when no row exists: an
 * empty string, false, or whatever a new unsaved Account holds. Setters load the row or build a
 * fresh one, change one field inside a write transaction and save it with copyToRealmOrUpdate, so
 * the first setter call on an empty store creates the row. updateAccount merges an incoming
 * Account into the stored row, and clearRealm empties the whole default Realm.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

import io.realm.Realm;

import tormetra.mobile.apps.titape.thirdparty.models.Account;

public class RealmUtils {

    public static String getPhoneNumber(){

        // findFirst yields null when no Account is stored; every method here goes through
        // findFirst, so any further Account rows are never read or written by this class.
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return account.getPhone();
        }
        // Only the no-row case becomes an empty string; a row whose phone is null still returns
        // null above.
        return "";
    }

    public static void setPhoneNumber(String phoneNumber){
        // Every setter below follows this pattern: fetch the row or make a new one, change one
        // field inside a transaction, then save.
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        // A fresh Account is unmanaged, so setting its field needs no transaction, and
        // copyToRealmOrUpdate below inserts it as the stored row.
        if(newAccount == null){
            newAccount = new Account();
        }
        // The transaction opens before the setter because a found row is a managed object, and
        // Realm rejects changes to managed objects outside a write transaction.
        realm.beginTransaction();
        newAccount.setPhone(phoneNumber);
        // For a found row this re-saves the object already changed in place; for a fresh one it
        // writes the object into the Realm.
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }
    public static String getEmail(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return account.getEmail();
        }
        return "";
    }

    public static void setEmail(String email){
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        if(newAccount == null){
            newAccount = new Account();
        }
        realm.beginTransaction();
        newAccount.setEmail(email);
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }

    /**
     * With no stored Account this reports false, so an empty store counts as not welcomed.
     */
    public static boolean welcomed(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return account.isWelcomed();
        }
        return false;
    }


    /**
     * Inverts the stored logged-in flag, but with no Account it returns false; an empty store is
     * therefore not reported as logged out, and this result alone cannot tell an empty store from
     * a logged-in row.
     */
    public static boolean loggedOut(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return !account.isLoggedIn();
        }
        return false;
    }

    public static String getDeviceId(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return account.getDeviceId();
        }
        return "";
    }

    public static void setDeviceId(String deviceId){
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        if(newAccount == null){
            newAccount = new Account();
        }
        realm.beginTransaction();
        newAccount.setDeviceId(deviceId);
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }

    public static String getRecoveryPhone(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null){
            return account.getRecoveryPhone();
        }
        return "";
    }

    public static void setRecoveryPhone(String recoveryPhone){
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        if(newAccount == null){
            newAccount = new Account();
        }
        realm.beginTransaction();
        newAccount.setRecoveryPhone(recoveryPhone);
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }

    public static String getRecoveryQuestion(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null)
            return account.getRecoveryQuestion();
        return "";
    }

    public static void setRecoveryQuestion(String recoveryQuestion){
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        if(newAccount == null){
            newAccount = new Account();
        }
        realm.beginTransaction();
        newAccount.setRecoveryQuestion(recoveryQuestion);
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }


    public static String getDeviceUniqueId(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account != null)
            return account.getDeviceUniqId();
        return "";
    }

    public static void setDeviceUniqueId(String deviceUniqueId){
        Realm realm = getRealm();
        Account newAccount = realm.where(Account.class).findFirst();
        if(newAccount == null){
            newAccount = new Account();
        }
        realm.beginTransaction();
        newAccount.setDeviceUniqId(deviceUniqueId);
        realm.copyToRealmOrUpdate(newAccount);
        realm.commitTransaction();

    }


    /**
     * Realm.getDefaultInstance returns an instance bound to the calling thread, so managed objects
     * obtained through it must be used on the thread that fetched them.
     */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Returns the managed first Account, or null when none is stored; no default is put in its
     * place, unlike the getters.
     */
    public static Account getAccount(){
        return getRealm().where(Account.class).findFirst();
    }

    /**
     * Merges an incoming Account into the stored row inside one transaction. Status, loan limit
     * and share contribution are always overwritten. The three photo URLs are overwritten only
     * when the incoming value is non-null. Name, ID number, email and account number are filled
     * only while the stored value is null, so values already stored win.
     */
    public static void updateAccount(Account newAccount){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setStatus(newAccount.getStatus());
        account.setLoanLimit(newAccount.getLoanLimit());
        account.setShareContibution(newAccount.getShareContibution());
        // A null photo from the incoming Account keeps the stored URL instead of erasing it.
        if(newAccount.getPhoto() != null)
            account.setProfileURL(newAccount.getPhoto());

        if(newAccount.getIdPhoto() != null){
            account.setIdFrontURL(newAccount.getIdPhoto());
        }
        if(newAccount.getIdPhotoBack() != null)
            account.setIdBackURL(newAccount.getIdPhotoBack());

        // A stored empty string counts as present here, so only a null name is replaced.
        if(account.getName() == null )
            account.setName(newAccount.getName());

        if(account.getIdNumber() == null)
            account.setIdNumber(newAccount.getIdNumber());
        if(account.getEmail() == null)
            account.setEmail(newAccount.getEmail());

        if(account.getAccountNo() == null)
            account.setAccountNo(newAccount.getAccountNo());

        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * When no row exists, the getters from here on read a new unsaved Account; this one also turns
     * a null URL into an empty string.
     */
    public static String getProfileURL(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getProfileURL() == null ? "" : account.getProfileURL();
    }

    public static void setProfileURL(String profileUrl){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setProfileURL(profileUrl);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    public static String getIdFrontURL(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getIdFrontURL() == null ? "" : account.getIdFrontURL();
    }

    public static void setIdFrontURL(String idFrontUrl){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setIdFrontURL(idFrontUrl);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    public static String getIdBackURL(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getIdBackURL() == null ? "" : account.getIdBackURL();
    }

    public static void setIdBackURL(String idBackUrl){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setIdBackURL(idBackUrl);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * The field is returned as is, without the null-to-empty mapping the URL getters apply, so a
     * null wifi id comes back as null.
     */
    public static String getWifiId(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getWifiId();
    }

    public static void setWifiId(String wifiId){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setWifiId(wifiId);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    /**
     * Fees and rates are kept and returned as strings; nothing here parses or checks them as
     * numbers.
     */
    public static String getShoppingAdvanceAdminFee(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getShoppingAdvanceAdminFee();
    }

    public static void setShoppingAdvanceAdminFee(String fee){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setShoppingAdvanceAdminFee(fee);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    public static String getShoppingAdvanceInterestRate(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getShoppingAdvanceInterestRate();
    }

    public static void setShoppingAdvanceInterestRate(String rate){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setShoppingAdvanceInterestRate(rate);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    public static String getCashAdvanceInterestRate(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getCashAdvanceInterestRate();
    }

    public static void setCashAdvanceInterestRate(String rate){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setCashAdvanceInterestRate(rate);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    public static String getCashAdvanceAdminFee(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getCashAdvanceAdminFee();
    }

    public static void setCashAdvanceAdminFee(String fee){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setCashAdvanceAdminFee(fee);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    public static String getFbProfile(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getFbProfile();
    }

    public static void setFbProfile(String fbProfile){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setFbProfile(fbProfile);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * Like the URL getters, this maps null to an empty string. Full name is a separate field from
     * the name that getUserName reads and setLoggedIn clears.
     */
    public static String getFullName(){
        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getFullName() == null ? "" : account.getFullName();
    }



    public static void setFullName(String fullname){
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setFullName(fullname);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }




    /**
     * Besides setting the flag, this overwrites the stored name with an empty string on every
     * call, whether the flag is set to true or false.
     */
    public static void setLoggedIn(boolean loggedIn) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setLoggedIn(loggedIn);
        // Writing "" rather than null means updateAccount no longer fills the name from incoming
        // data, since it fills only a null name.
        account.setName("");
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    public static void setWelcomed(boolean welcomed) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setWelcomed(welcomed);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * The signed-in flag is separate from the logged-in flag that loggedOut reads; changing one
     * leaves the other as it is.
     */
    public static void setSignedIn(boolean signedIn) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setSignedIn(signedIn);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * With no stored row this answers from a new unsaved Account rather than from stored data.
     */
    public static boolean isPassCodeSet() {

        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.passCodeSet();
    }

    public static void setPassCode(boolean passCodeSet) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setPassCodeSet(passCodeSet);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    /**
     * Reads the name field that setLoggedIn resets to an empty string;
     * StorageController.storeImages uses this value as a folder in upload paths.
     */
    public static String getUserName() {

        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getName();
    }

    public static void setName(String name) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setName(name);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }



    public static String getCode() {

        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getCode();
    }

    public static void setCode(String code) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setCode(code);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }


    public static String getRole() {

        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.getRole();
    }

    public static boolean isSignedIn() {

        Account account = getRealm().where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        return account.isSignedIn();
    }

    public static void setRole(String role) {
        Realm realm = getRealm();
        Account account = realm.where(Account.class).findFirst();
        if(account == null)
            account = new Account();
        realm.beginTransaction();
        account.setRole(role);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();

    }


    /**
     * deleteAll removes objects of every model class in the default Realm, not only the Account
     * row. Afterwards the getters fall back to their no-row defaults, and the next setter creates
     * a fresh Account.
     */
    public static void clearRealm() {
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();

    }


}
