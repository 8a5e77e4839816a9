/*
 * Value holder for one IDV option, delivered in the list given to IGetIDVOptionListCallback;
 * equality and hashing cover its id, type and hint, each compared null-tolerantly.
 */
package com.dorvero.trsdk;

import java.util.Objects;

/**
 * IDVOptionInfo.
 */
public class IDVOptionInfo {

  private String optionId;
  private String type;
  private String hint;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IDVOptionInfo that = (IDVOptionInfo) o;
    return Objects.equals(optionId, that.optionId)
        && Objects.equals(type, that.type)
        && Objects.equals(hint, that.hint);
  }

  public String getHint() {
    return hint;
  }

  public String getOptionId() {
    return optionId;
  }

  public String getType() {
    return type;
  }

  /**
   * Hashes the same three fields as equals, so equal options always produce equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(optionId, type, hint);
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setOptionId(String optionId) {
    this.optionId = optionId;
  }

  public void setType(String type) {
    this.type = type;
  }
}
