package app.slider;

// Moved verbatim from src/main/java/app/slider/SliderSavedState.java: the creator is an instance of a
// merged library creator class (parcel.StateCreator, not in the first commit); not compiled.

import parcel.StateCreator;

  public static final Parcelable.Creator<SliderSavedState> CREATOR = new StateCreator(10);
