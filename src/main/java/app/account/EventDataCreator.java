/*
 * Builds an EventData from a Parcel by reading entries up to the end position and assigning each
 * by id. Ids 1 to 3 and 8 fill ints, 4 and 5 fill the start and end longs, 6 and 7 fill strings,
 * and 9 fills the last int.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class EventDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);

    int first = 0;
    int second = 0;
    int third = 0;
    int eighth = 0;
    long startTime = 0;
    long endTime = 0;

    String firstText = null;
    String secondText = null;

    // The other ints default to 0, but this one defaults to -1, so a parcel without an id 9 entry
    // produces -1.
    int last = -1;

    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);

      switch (SafeParcelReader.i(header)) {
        case 1:
          first = SafeParcelReader.p(parcel, header);

          break;

        case 2:
          second = SafeParcelReader.p(parcel, header);

          break;

        case 3:
          third = SafeParcelReader.p(parcel, header);

          break;

        case 4:
          startTime = SafeParcelReader.q(parcel, header);

          break;

        case 5:
          endTime = SafeParcelReader.q(parcel, header);

          break;

        case 6:
          firstText = SafeParcelReader.d(parcel, header);

          break;

        case 7:
          secondText = SafeParcelReader.d(parcel, header);

          break;

        case 8:
          eighth = SafeParcelReader.p(parcel, header);

          break;

        case 9:
          last = SafeParcelReader.p(parcel, header);

          break;

        default:
          SafeParcelReader.t(parcel, header);
      }
    }

    SafeParcelReader.h(parcel, end);

    // The constructor order differs from the id order: the id 8 int comes after the two strings,
    // and the id 9 value comes last.
    return new EventData(first, second, third, startTime, endTime, firstText, secondText, eighth, last);
  }

  @Override
  public final Object[] newArray(int size) {
    return new EventData[size];
  }
}
