package com.dorvero.trsdk;

import android.graphics.Bitmap;

/**
 * Holds a card art image together with its result code.
 */
public class CardArt {

  private Bitmap data;
  private int resultCode;

  public Bitmap getData() {
    return data;
  }

  public int getResultCode() {
    return resultCode;
  }

  /**
   * True only when a bitmap is set. The result code is not checked, so a success code with null
   * data still reports no card art.
   */
  public boolean hasCardArt() {
    return data != null;
  }

  public void setData(Bitmap data) {
    this.data = data;
  }

  /**
   * Setter for resultCode
   * @param resultCode result code of the card art request
   */
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

}
