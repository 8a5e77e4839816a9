/*
 * Mutable value holder for one card's seven string attributes, filled through setters and handed
 * to callers as the success payload of the deploy-token and request-card callbacks and inside the
 * list of the card-list callback. Equality and hashing cover all seven fields, so two separately
 * built instances holding the same values compare equal.
 */
package com.dorvero.trsdk;

import java.util.Objects;

/**
 * Card information.
 */
public class CardInfo {

  private String cardStatus;
  private String cid;
  private String dpan;
  private String expireDate;
  private String mainCardStatus;
  private String nega;
  private String remoteStatus;

  /**
   * Compares every field with Objects.equals, so a null field matches only null; the exact
   * getClass test means a subclass instance never equals a CardInfo.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardInfo cardInfo = (CardInfo) o;
    return Objects.equals(cid, cardInfo.cid)
        && Objects.equals(remoteStatus, cardInfo.remoteStatus)
        && Objects.equals(nega, cardInfo.nega)
        && Objects.equals(mainCardStatus, cardInfo.mainCardStatus)
        && Objects.equals(dpan, cardInfo.dpan)
        && Objects.equals(expireDate, cardInfo.expireDate)
        && Objects.equals(cardStatus, cardInfo.cardStatus);
  }

  public String getCardStatus() {
    return cardStatus;
  }

  public String getCid() {
    return cid;
  }

  public String getDpan() {
    return dpan;
  }

  public String getExpireDate() {
    return expireDate;
  }

  public String getMainCardStatus() {
    return mainCardStatus;
  }

  public String getNega() {
    return nega;
  }

  public String getRemoteStatus() {
    return remoteStatus;
  }

  /**
   * Hashes the same seven fields that equals compares; changing any field through a setter after
   * using the object as a HashMap key or HashSet element leaves it filed under the old hash.
   */
  @Override
  public int hashCode() {
    return Objects
        .hash(cid, remoteStatus, nega, mainCardStatus, dpan, expireDate, cardStatus);
  }

  public void setCardStatus(String cardStatus) {
    this.cardStatus = cardStatus;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setDpan(String dpan) {
    this.dpan = dpan;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

  public void setMainCardStatus(String mainCardStatus) {
    this.mainCardStatus = mainCardStatus;
  }

  public void setNega(String nega) {
    this.nega = nega;
  }

  public void setRemoteStatus(String remoteStatus) {
    this.remoteStatus = remoteStatus;
  }
}
