/*
 * Stand-in for ExFilePicker 1.x's result object, which no registry serves: the folder, the names
 * chosen in it and their count, as the app's upload screens read them.
 */
package ru.bartwell.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExFilePickerParcelObject implements Parcelable {
    /** The folder, ending with "/". */
    public String path;
    public List<String> names;
    public int count;

    public ExFilePickerParcelObject(String path, List<String> names) {
        this.path = path;
        this.names = names;
        this.count = names.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeStringList(names);
    }

    public static final Creator<ExFilePickerParcelObject> CREATOR = new Creator<ExFilePickerParcelObject>() {
        @Override
        public ExFilePickerParcelObject createFromParcel(Parcel in) {
            String path = in.readString();
            List<String> names = new ArrayList<>();
            in.readStringList(names);
            return new ExFilePickerParcelObject(path, names);
        }

        @Override
        public ExFilePickerParcelObject[] newArray(int size) {
            return new ExFilePickerParcelObject[size];
        }
    };
}
