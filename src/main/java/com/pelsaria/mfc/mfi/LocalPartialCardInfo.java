/*
 * Holds one card's cid, IDm, position and service id. The constructor sets them and the getters
 * only read them back, since the class has no setters.
 */
package com.pelsaria.mfc.mfi;

public class LocalPartialCardInfo
{
  private String mCid;
  private String mIdm;
  private int mPosition;
  private String mServiceId;

  public LocalPartialCardInfo(String cid, String idm, int position, String serviceId)
  {
    this.mCid = cid;
    this.mIdm = idm;
    this.mPosition = position;
    this.mServiceId = serviceId;
  }

  public int getCardPosition()
  {
    return this.mPosition;
  }

  public String getCid()
  {
    return this.mCid;
  }

  public String getIDm()
  {
    return this.mIdm;
  }

  public String getServiceId()
  {
    return this.mServiceId;
  }
}
