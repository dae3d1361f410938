package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * Saves a slider's range, thumb values, step size and focus across a state save. The constructor
 * reads the fields in the same order writeToParcel writes them, so both must change together.
 */
public final class SliderSavedState extends View.BaseSavedState {
  public float valueFrom;
  public float valueTo;
  public ArrayList values;
  public float stepSize;
  public boolean hasFocus;

  public static final Parcelable.Creator<SliderSavedState> CREATOR =
      new Parcelable.Creator<SliderSavedState>() {
        @Override
        public SliderSavedState createFromParcel(Parcel source) {
          return new SliderSavedState(source);
        }

        @Override
        public SliderSavedState[] newArray(int size) {
          return new SliderSavedState[size];
        }
      };

  public SliderSavedState(Parcel in) {
    super(in);
    valueFrom = in.readFloat();
    valueTo = in.readFloat();
    values = new ArrayList();
    // Values are read with the Float class loader into a new list.
    in.readList(values, Float.class.getClassLoader());
    stepSize = in.readFloat();
    // Focus is written as a one-element boolean array, so element 0 is read back.
    hasFocus = in.createBooleanArray()[0];
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeFloat(valueFrom);
    dest.writeFloat(valueTo);
    dest.writeList(values);
    dest.writeFloat(stepSize);
    dest.writeBooleanArray(new boolean[] {hasFocus});
  }
}
