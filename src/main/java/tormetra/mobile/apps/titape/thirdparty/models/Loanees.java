/*
 * Holds one loan's name, principle, phone, reference and borrow date as strings, and flattens them
 * into a Parcel and back so that a loan can travel between screens inside an Intent.
 */
package tormetra.mobile.apps.titape.thirdparty.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One loan as the loan lists return it. Gson fills the fields by their JSON names; the adapters
 * hand it to MemberDetails as a Parcelable.
 */
public class Loanees implements Parcelable {
    private String name;
    private String principle;
    private String phone;
    private String loanref;
    private String borrowdate;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. A Parcel has no keys,
     * so reordering either side would shift values into the wrong fields.
     */
    protected Loanees(Parcel in) {
        name = in.readString();
        principle = in.readString();
        phone = in.readString();
        loanref = in.readString();
        borrowdate = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a Loanees from a
     * Parcel, so the field must keep that name.
     */
    public static final Creator<Loanees> CREATOR = new Creator<Loanees>() {
        @Override
        public Loanees createFromParcel(Parcel in) {
            return new Loanees(in);
        }

        @Override
        public Loanees[] newArray(int size) {
            return new Loanees[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPrinciple() {
        return principle;
    }

    public String getPhone() {
        return phone;
    }

    public String getLoanref() {
        return loanref;
    }

    public String getBorrowdate() {
        return borrowdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(principle);
        dest.writeString(phone);
        dest.writeString(loanref);
        dest.writeString(borrowdate);
    }
}
